/*
 * Command-line tool that encrypts a clear file into a ciphered file, or decrypts one back, using
 * Cryption with a password read from a file. main checks the argument count and the option, reads
 * the password through readPassword, then passes both file names to Cryption. Any failure prints a
 * message to standard error and ends with exit status 1.
 */
package EvdaLia;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.StringTokenizer;

public class EvdaLia_2 {

   public static void main(String[] args) {

      // Exactly four arguments are required, in this order: option, clear file, ciphered file,
      // password file.
      if (args.length != 4) {
       // invalid number of parameter
       Help ();
       System.exit (1);
      } //if

      // verify option
      if (!args [0].equalsIgnoreCase("cryption") && !args [0].equalsIgnoreCase("decryption")) {
        System.err.println("Option " + args [0] + " is not supported!\n");
        Help ();
        System.exit (1);
      } //if

      // valid option
      try {
       // The option was checked above, so anything that is not cryption here, in any letter case,
       // is decryption.
       if (args [0].equalsIgnoreCase("cryption")) {
        // The constructor itself encrypts args[1] into args[2], so the object is not kept.
        new Cryption (Cryption.FILE2FILE, args [1], args [2], readPassword (args [3]));
       } //if cryption
       else {
        // The constructor decrypts args[2] into memory, and getAsString throws if the result is
        // empty, so an empty plaintext ends as an error rather than an empty file.
        Cryption c = new Cryption (args [2], readPassword (args [3]));
        String s = c.getAsString ();
        // false overwrites any existing clear file instead of appending to it.
        FileWriter DataOut = new FileWriter (args [1], false);
        DataOut.write (s);
        DataOut.flush ();
        DataOut.close ();
       } //else decryption
      } //try files
      catch (Exception error) {
        System.err.println("Error while handling " + args [0] +"!");
       // General exception handling.
       System.err.println(error.getMessage());
       // Tell the caller that the job failed.
       System.exit (1);
      } //catch
   } //main

   public static void Help () {
    System.err.println("These are the parameter supported.");
    System.err.println("Syntax : EvdaLia \"option\" \"clearfile\" \"cryptedfile\" \"passwordfile\"");
    System.err.println("   where \"option\"    is cryption or decryption");
    System.err.println("   and \"clearname\"   is the file that contains the clear data");
    System.err.println("   and \"cryptedname\" is the file that contains the crypted data");
    System.err.println("   and \"passworfile\" is the file that contains the password for the data file");
    System.err.println("   The option cryption will convert a file from readable format into crypted format."); 
    System.err.println("   The option decryption will convert a file crypted format into readable format.");
   } //help

   // create a String with the first password token
   public static String readPassword (String filename) 
                          throws IOException {
    LineNumberReader Datain = new LineNumberReader (new FileReader (new File (filename)));
    String line = Datain.readLine ();
    Datain.close ();  
    // Only the first line counts, and of it only the first whitespace-separated token, so a
    // password cannot contain spaces; a missing or blank first line leads to the IOException
    // below.
    StringTokenizer st = new StringTokenizer ((line == null) ? "" : line, " \n\t\r\f");
    if (!st.hasMoreTokens ()) {
      throw new IOException ("No password in " + filename);
    } //if
    return (st.nextToken ());
   } //readPassword

} //EvdaLia_2
