package EvdaLia;

import com.ibm.crypto.provider.IBMJCE;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.security.Security;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ListIterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

//=============================================================================
/**
 * A simple utility-class to crypt data using DES with password.<br>
 * <br>
 */

//=============================================================================
public class Cryption {
    // public constants                                            
    //=============                    

    /** Stamp for library under version control. */
    public static final String VERSION = "1.0.2";

    /** used to construct cryption file-to-file. Don't care about the value.
     */
    public static final int      FILE2FILE        = 0x0f2f;

    // private variables                                           
    //==================

    /** used to store decrypted String in case of call read..() methods. */
    private String decryptedString = "";

    // METHODE is the method used for en/de crypting. (min. needed is DES with
    // PBE
    // no changes are intended 
    private final String                METHODE          = "PBEWithMD5AndDES"; 

    // salt should be random 
    // - should not be used for other data the lifetime of the data
    // (random is difficult with predefined decryption)
    private final byte[] salt    = { 0, 0, 0, 0, 0, 0, 0, 0 };

    // iterationCount as good as high
    private final int                   iterationCount   = 10;
    

    // pbeParamSpec should be final
    private final PBEParameterSpec      pbeParamSpec     = new PBEParameterSpec(salt, iterationCount);

    // to be set during initialization
    private SecretKeyFactory            keyFac;
    private PBEKeySpec                  pbeKeySpec;
    private SecretKey                   pbeKey;
    private Cipher                      cipher;

    // constructors                                                
    //=============                    

    //-------------------------------------------------------------------
    /** Default constructor doing nothing.
     */
    //-------------------------------------------------------------------
    public Cryption() {
    }

    // construct for decryption from file and get data with 
    // getAsString(), getAsVector(), getAsArrayList(), or getAsStringArray ().

    //-------------------------------------------------------------------
    /**
     * Constructor to create a Cryption-object for decryption.
     *
     * @param cipheredFileName - Name of the encrypted file.
     * @param password - password for the decryption.
     * @exception Exception (could not read crypted file)
     */
    //-------------------------------------------------------------------
    public Cryption(String cipheredFileName, String password) throws Exception {
        initialize(Cipher.DECRYPT_MODE, password);
        readAndDecrypt(cipheredFileName);
    }

    // construct for encryption from file with name of clear file
   /** use as 
    *    <code>
    *     new Cryption(Cryption.FILE2FILE, clearFileName, ciphertxetFileName, password);
    *    </code>
    */
    /** 
     * Constructor to create a Cryption-object for cryption from file to file.
     * @param clearFileName - Name of the file to be encrypted.
     * @param cipheredFileName - Name of the file with encrypted data.
     * @param password - password for the decryption.
     * @exception Exception (could not read crypted file or key property)
     */
//-------------------------------------------------------------------
    public Cryption (int file2file, String clearFileName, String cipheredFileName, String password)
                          throws Exception {
        FileInputStream fis = null;
        
        initialize(Cipher.ENCRYPT_MODE, password);
        try {
            fis = new FileInputStream(clearFileName);
        } catch (Exception error) {
            throw new Exception("Data exception");
        }
        writeAndEncrypt(fis, cipheredFileName);
    }

    //-------------------------------------------------------------------
    /**
     * Constructor to create a Cryption-object for cryption from String.
     *
     * @param clearString - String to be encrypted.
     * @param cipheredFileName - Name of the file with encrypted data.
     * @param password - password for decryption.
     * @exception Exception (could not read crypted file or key property)
     */
    //-------------------------------------------------------------------
    public Cryption(String clearString, String cipheredFileName, String password)
                          throws Exception {
        ByteArrayInputStream bais = null;

        if ((clearString == null) || (clearString.length() == 0)) {
            throw new Exception("Data exception");
        }
        initialize(Cipher.ENCRYPT_MODE, password);
        try {
            bais = new ByteArrayInputStream(clearString.getBytes());
        } catch (Exception error) {
            throw new Exception("Data exception");
        }
        writeAndEncrypt(bais, cipheredFileName);
    }

    //-------------------------------------------------------------------
    /**
     * Constructor to create a Cryption-object for cryption from String[].
     *
     * @param clearData - String[] to be encrypted.
     * @param cipheredFileName - Name of the file with encrypted data.
     * @param password - password for decryption.
     * @exception Exception (could not read crypted file or key property)
     */
    //-------------------------------------------------------------------
    public Cryption(String[] clearData, String cipheredFileName, String password)
                          throws Exception {
        if ((clearData == null) || (clearData.length == 0)) {
            throw new Exception("Data exception");
        }
        ByteArrayInputStream bais = null;

        initialize(Cipher.ENCRYPT_MODE, password);
        try {
            decryptedString = "";
            for (int i = 0; i < clearData.length; i++) {
                decryptedString += clearData[i] + '\n';
            }
            bais = new ByteArrayInputStream(decryptedString.getBytes());
        } catch (Exception error) {
            throw new Exception("Data exception");
        }
        writeAndEncrypt(bais, cipheredFileName);
    }

    //-------------------------------------------------------------------
    /**
     * Constructor to create a Cryption-object for cryption from Vector.
     *
     * @param clearData - Vector to be encrypted.
     * @param cipheredFileName - Name of the file with encrypted data.
     * @param password - password for decryption.
     * @exception Exception (could not read crypted file or key property)
     */
    //-------------------------------------------------------------------
    public Cryption(Vector clearData, String cipheredFileName, String password)
                          throws Exception {
        if ((clearData == null) || (clearData.size() == 0)) {
            throw new Exception("Data exception");
        }
        ByteArrayInputStream bais = null;

        initialize(Cipher.ENCRYPT_MODE, password);
        try {
            decryptedString = "";
            Enumeration e = clearData.elements();

            while (e.hasMoreElements()) {
                decryptedString += (String) e.nextElement() + '\n';
            }
            bais = new ByteArrayInputStream(decryptedString.getBytes());
        } catch (Exception error) {
            throw new Exception("Data exception");
        }
        writeAndEncrypt(bais, cipheredFileName);
    }

    //-------------------------------------------------------------------
    /**
     * Constructor to create a Cryption-object for cryption from ArrayList.
     *
     * @param clearData - ArrayList to be encrypted.
     * @param cipheredFileName - Name of the file with encrypted data.
     * @param password - password for decryption.
     * @exception Exception (could not read crypted file or key property)
     */
    //-------------------------------------------------------------------
    public Cryption(ArrayList clearData, String cipheredFileName, String password)
                          throws Exception {
        if ((clearData == null) || (clearData.size() == 0)) {
            throw new Exception("Data exception");
        }
        ByteArrayInputStream bais = null;

        initialize(Cipher.ENCRYPT_MODE, password);
        try {
            decryptedString = "";
            ListIterator li = clearData.listIterator();

            while (li.hasNext()) {
                decryptedString += (String) li.next() + '\n';
            }
            bais = new ByteArrayInputStream(decryptedString.getBytes());
        } catch (Exception error) {
            throw new Exception("Data exception");
        }
        writeAndEncrypt(bais, cipheredFileName);
    }

    // private methods                                              
    //================                 

    // get a char array from string (used for the password param)
    //-----------------------------------------------------
    /** move a string into a char[]
     * @param s - String
     * @return char[] or null in error case
     */
    //-----------------------------------------------------
    private char[] getChars(String s) {
        try {
            char[] c = new char[s.length()];

            s.getChars(0, s.length(), c, 0);
            return (c);
        } catch (Exception error) {
            return (null);
        }
    } /* getChars(String) */

    //-----------------------------------------------------
    /**
     * initialize the object
     *
     * @param mode - Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE
     * @param password - password for the decription
     * @exception Exception (could not read crypted file or key property)
     */
    //-----------------------------------------------------
    private void initialize(int mode, String password)
                          throws Exception {
        try {
            // Insert the IBMJCE provider
            Security.addProvider(new IBMJCE());
            // Create a cipher using a PBE algorithm
            cipher = Cipher.getInstance(METHODE);
            keyFac = SecretKeyFactory.getInstance(METHODE);
            // create the keySpec and its key based on password
            pbeKeySpec = new PBEKeySpec(getChars(password));
            pbeKey = keyFac.generateSecret(pbeKeySpec);
            cipher.init(mode, pbeKey, pbeParamSpec);
        } catch (Exception error) {
            throw new Exception("Cipher initialization exception");
        }

    } /* initialize(int,String) */

    //-----------------------------------------------------
    /**
    Write decrypted data from file with given name to a string
     *  (can be excessive for big files). Use getAsString () to get string.
     *
     * @param cipheredFileName -
     * @exception Exception could not read crypted file.
     */
    //-----------------------------------------------------
    private void readAndDecrypt(String cipheredFileName)
                          throws Exception {
        CipherInputStream cis = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] b;

        decryptedString = "";
        try {
            cis = new CipherInputStream(new FileInputStream(cipheredFileName), cipher);
            b = new byte[8];
            for (int i = cis.read(b);
                 i != -1;
                 i = cis.read(b)) {
                baos.write(b, 0, i);
            }
            cis.close();
            decryptedString = baos.toString();
        } catch (Exception error) {
            throw new Exception("Encrypted file exception");
        } finally {
            if (cis != null) {
                cis.close();
            }
        }
    } /* readAndDecrypt(String) */

    //-----------------------------------------------------
    /**
    Write decrypted data from URL with given name to a string
     * (can be excessive for big files). Use getAsString () to get string.
     *
     * @param cipheredFileName -
     * @exception Exception - could not read crypted file.
     *  (Cyptographic data exception)
     */
    //-----------------------------------------------------
    private void readAndDecryptFromURL(String cipheredFileName)
                          throws Exception {
        CipherInputStream cis = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] b;

        decryptedString = "";
        try {
            URL url = getClass().getResource(cipheredFileName);
            cis = new CipherInputStream(url.openStream(), cipher);
            b = new byte[8];
            for (int i = cis.read(b);
                 i != -1;
                 i = cis.read(b)) {
                baos.write(b, 0, i);
            }
            cis.close();
            decryptedString = baos.toString();
        } catch (Exception error) {
            throw new Exception("Encrypted file exception");
        } finally {
            if (cis != null) {
                cis.close();
            }
        }
    } /* readAndDecryptFromURL(String) */

    //-----------------------------------------------------
    /**
    Write decrypted data to file with given name.
     *
     * @param clearFileName -
     * @param cipheredFileName -
     * @exception Exception (cryptographic data exception)
     * @return int - number of bytes read and written
     */
    //-----------------------------------------------------
    private int decryptAndWrite(String clearFileName, String cipheredFileName)
                          throws Exception {
        int totalBytes = 0;
        CipherInputStream cis = null;
        FileOutputStream fos = null;
        byte[] b;

        try {
            cis = new CipherInputStream(new FileInputStream(cipheredFileName), cipher);
            fos = new FileOutputStream(clearFileName);
            b = new byte[8];
            for (int i = cis.read(b);
                 i != -1;
                 i = cis.read(b)) {
                totalBytes += i;
                fos.write(b, 0, i);
            }
            fos.flush();
            fos.close();
            cis.close();
        } catch (Exception error) {
            throw new Exception("Encrypted file exception");
        } finally {
            if (cis != null) {
                cis.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
        return (totalBytes);
    } /* decryptAndWrite(String,String) */

    //-----------------------------------------------------
    /**
     * writes encrypted data to file with given name
     *
     * @param is - InputStream for the data to be encrypted
     * @param cipheredFileName - Name of the file with the encrypted data
     * @exception Exception (cryption exception)
     * @return int - number of bytes read and written
     */
    //-----------------------------------------------------
    private int writeAndEncrypt(InputStream is, String cipheredFileName)
                          throws Exception {
        int totalBytes = 0;
        CipherOutputStream cos = null;
        FileOutputStream fos = null;
        byte[] b;

        try {
            fos = new FileOutputStream(cipheredFileName);
            cos = new CipherOutputStream(fos, cipher);
            b = new byte[8];
            int i = is.read(b);

            while (i != -1) {
                totalBytes += i;
                cos.write(b, 0, i);
                i = is.read(b);
            }
            cos.flush();
            cos.close();
            is.close();
        } catch (Exception error) {
            throw new Exception("Encrypted file exception");
        } finally {
            is.close();
            if (fos != null) {
                fos.close();
            }
        }
        return (totalBytes);
    } /* writeAndEncrypt(InputStream,String) */

    // public methods                                               
    //===============                 

    //-----------------------------------------------------
    /**
     * decrypt data from file to file with given names
     *
     * @param clearFileName - file to write the decrypted data to
     * @param cipheredFileName - file with the encrypted data
     * @param password - for decryption
     * @return int - number of bytes read and written
     * @exception Exception (File exception, cryptographic data exception)
     */
    //-----------------------------------------------------
    public int writeData(char file2file,String clearFileName, String cipheredFileName, String password)
                          throws Exception {
        initialize(Cipher.DECRYPT_MODE, password);
        return (decryptAndWrite(clearFileName, cipheredFileName));
    } /* writeData(char,String,String,String) */

    //-----------------------------------------------------
    /**
     * Writes encrypted data to crypted file (per encrypt) with given name.
     *
     * @param clearFileName - file with clear data
     * @param cipheredFileName - name for crypted file
     * @param password - for decryption
     * @return int - number of bytes read and written
     * @exception Exception (Cryption error)
     * (possible thrown (File-)Exception)
     */
    //-----------------------------------------------------
    public int writeData(int file2file, String clearFileName, String cipheredFileName, String password)
                          throws Exception {
        FileInputStream fis = null;

        initialize(Cipher.ENCRYPT_MODE, password);
        try {
            fis = new FileInputStream(clearFileName);
        } catch (Exception error) {
            throw new Exception("Data exception");
        }
        return (writeAndEncrypt(fis, cipheredFileName));
    } /* writeData(int,String,String,String) */
 
    //-----------------------------------------------------
    /**
     * write data from String to the encrypted file with given name.
     *
     * @param clearString - String with the data
     * @param cipheredFileName - name for the crypted file
     * @param password - for the decription
     * @return int - number of bytes read and written
     * @exception Exception (cryption error)
     * (possible throw (File)Exception)
     */
    //-----------------------------------------------------
    public int writeData(String clearString, String cipheredFileName, String password)
                          throws Exception {
        ByteArrayInputStream bais = null;

        if ((clearString == null) || (clearString.length() == 0)) {
            throw new Exception("Data exception");
        }
        initialize(Cipher.ENCRYPT_MODE, password);
        try {
            bais = new ByteArrayInputStream(clearString.getBytes());
        } catch (Exception error) {
            throw new Exception("Data exception");
        }
        return (writeAndEncrypt(bais, cipheredFileName));
    } /* writeData(String,String,String) */

    //-----------------------------------------------------
    /**
     * write data from String[] to the encrypted file with given name.
     *
     * @param clearData - String[] with data
     * @param cipheredFileName - name for the crypted file
     * @param password - for the decription
     * @return int - number of bytes read and written
     * @exception Exception (cryption error)
     */
    //-----------------------------------------------------
    public int writeData(String[] clearData, String cipheredFileName, String password)
                          throws Exception {
        if ((clearData == null) || (clearData.length == 0)) {
            throw new Exception("Data exception");
        }
        ByteArrayInputStream bais = null;

        initialize(Cipher.ENCRYPT_MODE, password);
        try {
            decryptedString = "";
            for (int i = 0; i < clearData.length; i++) {
                decryptedString += clearData[i] + '\n';
            }
            bais = new ByteArrayInputStream(decryptedString.getBytes());
        } catch (Exception error) {
            throw new Exception("Data exception");
        }
        return (writeAndEncrypt(bais, cipheredFileName));
    } /* writeData(String[],String,String) */

    //-----------------------------------------------------
    /**
     * write data from Vector to the encrypted file with given name.
     *
     * @param clearData - Vector with the data
     * @param cipheredFileName - name for the crypted file
     * @param password - for the decription
     * @return int - number of bytes read and written
     * @exception Exception (cryption error)
     */
    //-----------------------------------------------------
    public int writeData(Vector clearData, String cipheredFileName, String password)
                          throws Exception {
        if ((clearData == null) || (clearData.size() == 0)) {
            throw new Exception("Data exception");
        }
        ByteArrayInputStream bais = null;

        initialize(Cipher.ENCRYPT_MODE, password);
        try {
            decryptedString = "";
            Enumeration e = clearData.elements();

            while (e.hasMoreElements()) {
                decryptedString += (String) e.nextElement() + '\n';
            }
            bais = new ByteArrayInputStream(decryptedString.getBytes());
        } catch (Exception error) {
            throw new Exception("Data exception");
        }
        return (writeAndEncrypt(bais, cipheredFileName));
    } /* writeData(Vector,String,String) */

    //-----------------------------------------------------
    /**
     * write data from ArrayList to the encrypted file with given name.
     *
     * @param clearData - ArrayList with the data
     * @param cipheredFileName - name for the crypted file
     * @param password - for the decryption
     * @return int - number of bytes read and written
     * @exception Exception (cryption error)
     */
    //-----------------------------------------------------
    public int writeData(ArrayList clearData, String cipheredFileName, String password)
                          throws Exception {
        if ((clearData == null) || (clearData.size() == 0)) {
            throw new Exception("Data exception");
        }
        ByteArrayInputStream bais = null;

        initialize(Cipher.ENCRYPT_MODE, password);
        try {
            decryptedString = "";
            ListIterator li = clearData.listIterator();

            while (li.hasNext()) {
                decryptedString += (String) li.next() + '\n';
            }
            bais = new ByteArrayInputStream(decryptedString.getBytes());
        } catch (Exception error) {
            throw new Exception("Data exception");
        }
        return (writeAndEncrypt(bais, cipheredFileName));
    } /* writeData(ArrayList,String,String) */

    //-----------------------------------------------------
    /**
     * Delivers decrypted data as String.
     *
     * @return String - decrypted String
     * @exception Exception (Data empty)
     */
    //-----------------------------------------------------
    public String getAsString()
                          throws Exception {
        if (decryptedString.length() == 0) {
            throw new Exception("Data exception");
        }
        return (decryptedString);
    } /* getAsString() */

    //-----------------------------------------------------
    /**
     * Delivers decrypted data as String.
     *
     * @param cipheredFileName - file with encrypted data
     * @param password - for the decription
     * @return String - decrypted String
     * @exception Exception (cryption error)
     * (possible thrown (File)Exception)
     */
    //-----------------------------------------------------
    public String getAsString(String cipheredFileName, String password)
                          throws Exception {
        initialize(Cipher.DECRYPT_MODE, password);
        readAndDecrypt(cipheredFileName);
        return (getAsString());
    } /* getAsString(cipheredFileName, password) */

    //-----------------------------------------------------
    /**
     * Delivers decrypted data as Vector.
     *
     * @return Vector - decrypted Vector
     * @exception Exception (Data empty
     */
    //-----------------------------------------------------
    public Vector getAsVector()
                          throws Exception {
        if (decryptedString.length() == 0) {
            throw new Exception("Data exception");
        }
        Vector v = new Vector();
        StringTokenizer st = new StringTokenizer(decryptedString, "\n", true);
        String last = "\n";

        while (st.hasMoreTokens ()) {
            String token = st.nextToken ();

            if (!token.equals ("\n")) {
                v.add (token);
            } else if (last.equals ("\n")) {
                v.add ("");  // empty line
            }
            last = token;
        } //while
        return (v);
    } /* getAsVector() */

    //-----------------------------------------------------
    /**
     * Delivers decrypted data as Vector using getAsVector().
     *
     * @param cipheredFileName - file with encrypted date
     * @param password - for the decription
     * @return Vector - decrypted data
     * @exception Exception (Data empty
     */
    //-----------------------------------------------------
    public Vector getAsVector(String cipheredFileName, String password)
                          throws Exception {
        initialize(Cipher.DECRYPT_MODE, password);
        readAndDecrypt(cipheredFileName);
        return (getAsVector());
    } /* getAsVector (string,string) */

    //-----------------------------------------------------
    /**
     * Delivers decrypted data as ArrayList.
     *
     * @return ArrayList - decrypted ArrayList
     * @exception Exception (Data empty
     */
    //-----------------------------------------------------
    public ArrayList getAsArrayList ()
                          throws Exception {
        if (decryptedString.length() == 0) {
            throw new Exception("Data exception");
        }
        return (new ArrayList (getAsVector ()));
    } /* getAsArrayList */

    //-----------------------------------------------------
    /**
     * Delivers decrypted data as ArrayList using getAsArrayList().
     *
     * @param cipheredFileName - file with encrypted data
     * @param password - for decryption
     * @return ArrayList - decrypted data
     * @exception Exception (Data empty
     */
    //-----------------------------------------------------
    public ArrayList getAsArrayList(String cipheredFileName, String password)
                          throws Exception {
        initialize(Cipher.DECRYPT_MODE, password);
        readAndDecrypt(cipheredFileName);
        return (getAsArrayList());
    } /* getAsArrayList (string,string) */

    //-----------------------------------------------------
    /**
     * Delivers decrypted data as String[].
     *
     * @return String[] - Array of the decrypted data
     * @exception Exception (Data empty
     */
    //-----------------------------------------------------
    public String[] getAsStringArray ()
                          throws Exception {
        if (decryptedString.length() == 0) {
            throw new Exception("Data exception");
        }
        Vector v = getAsVector();

        if (v.size() == 0) {
            throw new Exception("Data exception");
        }
        String sa[] = new String[v.size()];

        for (int i = 0; i < v.size(); i++) {
            sa[i] = (String) v.elementAt(i);
        }
        return (sa);
    } /* getAsStringArray */

    //-----------------------------------------------------
    /**
     * Delivers decrypted data as String[] using  getAsStringArray().
     *
     * @param cipheredFileName - file with encrypted data
     * @param password - for decryption
     * @exception Exception (no data
     * @return String[] - getAsStringArray() 
     */
    //-----------------------------------------------------
    public String[] getAsStringArray(String cipheredFileName, String password)
                          throws Exception {
        initialize(Cipher.DECRYPT_MODE, password);
        readAndDecrypt(cipheredFileName);
        return (getAsStringArray());
    } /* getAsStringArray(String,String) */

    //-----------------------------------------------------
    /**
     * Delivers decrypted data as ArrayList using getAsArrayList() of URL.
     *
     * @param cipheredFileName - URL with encrypted data
     * @param password - for decryption
     * @return ArrayList - decrypted data
     * @exception Exception (Data empty)
     */
    //-----------------------------------------------------
    public ArrayList getAsArrayListFromURL(String cipheredFileName, String password)
                          throws Exception {
        initialize(Cipher.DECRYPT_MODE, password);
        readAndDecryptFromURL(cipheredFileName);
        return (getAsArrayList());
    } /* getAsArrayListFromURL (string,string) */
 
    //-----------------------------------------------------
    /**
     * Delivers decrypted data as String[] using getAsStringArray() of URL.
     *
     * @param cipheredFileName - URL with encyped data
     * @param password - for decryption
     * @exception Exception
     * @return String [] - getAsStringArray()
     */
    //-----------------------------------------------------
    public String[] getAsStringArrayFromURL(String cipheredFileName, String password)
                          throws Exception {
        initialize(Cipher.DECRYPT_MODE, password);
        readAndDecryptFromURL(cipheredFileName);
        return (getAsStringArray());
    } /* getAsStringArrayFromURL(String,String) */
    
} /* class Cryption */

//=============================================================================
