package com.garmin.android.deviceinterface.utils;

import android.text.TextUtils;

/**
 * A set of helper functions to help dump a byte array.  The goal is to provide and easy way to look into a 
 * byte array that can be logged.
 */
public class DumpByteUtil {

    /**
     * Return a String listing of the packet bytes.  Each line holds the hex address, up to 16 bytes
     * in hex grouped by four, and the printable characters of those bytes.
     * 
     * @param byteArray the packet to dump to the logger.
     * 
     * @return a String representation of the packet data
     */
    public static String dumpByteArray(byte[] byteArray){
        // Dumps the whole array from offset 0.
        return dumpByteArray(byteArray, 0, byteArray == null ? 0 : byteArray.length);
    }
    
    
    /**
     * Return a String listing of the packet bytes.  Each line holds the hex address, up to 16 bytes
     * in hex grouped by four, and the printable characters of those bytes.
     * 
     * @param byteArray the packet to dump to the logger.
     * @param offset the offset where to start the dump
     * @param length the length of data to dump.
     * 
     * @return a String representation of the packet data
     */
    public static String dumpByteArray(byte[] byteArray, int offset, int length){
        StringBuilder dump = new StringBuilder();
        
        short byteWidth = 16;   // 16 byte width 
        
        int i = 0;
        StringBuilder ascii = new StringBuilder();
        
        // Null and empty arrays are treated alike as zero-length, so the clamping below works on
        // lengths only.
        if (byteArray == null || byteArray.length <= 0) {
            byteArray = new byte[0];
        }
        
        int l = length;
        if (l < 0) {
            l = 0;
        }

        int o = offset;
        if (o < 0) {
            o = 0;
        }

        // An offset past the end is pulled back to the last byte. Example: with 10 bytes, offset
        // 12 becomes 9.
        if (o >= byteArray.length && byteArray.length > 0) {
            o = byteArray.length - 1;
        }

        // Clamps the length so reading stays inside the array. Example: with 10 bytes, o=9 and l=5
        // gives l=1.
        if (o + l > byteArray.length) {
            l = (byteArray.length - o < 0) ? 0 : byteArray.length - o;
        }

        // Address shown in the dump; starts at the requested offset
        int index = offset;

        // i walks the clamped array position. index is the printed address and starts from the
        // offset as passed.
        for(i=o; i<o + l; i++, index++){
            // Address headers are written only when the address is a multiple of 16.
            if(index % byteWidth == 0){
                // A previous line exists, so its ASCII column is finished before the newline and
                // the next address.
                if (index > 0) {
                    // The beginning address
                    dump.append("     " + ascii.toString());
                    String addrFormat = String.format( "\n%1$04x ", index);
                    dump.append(addrFormat);
                    ascii.setLength(0);
                } else {
                    // The beginning address
                    String addrFormat = String.format( "%1$04x ", index);
                    dump.append(addrFormat);
                }
            } 
            
            // For readability add space on 4 bytes
            if (index % 4 == 0) {
                String space = String.format( "%1$s", " ");
                dump.append(space);
            }

            // Add the original bytes
            byte val = byteArray[i];
            // Masking with 0xf0 before shifting avoids sign extension, so byte -1 prints as "f"
            // then "f".
            String valDump = String.format("%1$x", (val & 0xf0) >> 4);
            dump.append(valDump);
            valDump = String.format("%1$x", val & 0xf);
            dump.append(valDump);

            // Build the ASCII portion for each byte
            if ((byteArray[i] >= 0 && TextUtils.isGraphic((char)byteArray[i])) || byteArray[i] == ' ') {
                ascii.append((char)byteArray[i]);
            } else {
                ascii.append('.');
            }
        }
        
        if (ascii.length() > 0) {
            dump.append("     " + ascii.toString());
        }
        return dump.toString();
    }
    
    /**
     * Return a String listing of the packet bytes, 16 bytes per line.
     * 
     * @param byteArray the packet to dump to the logger.
     * 
     * @return a String representation of the packet data
     */
    public static String dumpByteArrayRaw(byte[] byteArray){
        // Null is dumped as an empty string. Each group of 16 bytes is preceded by "\n", so any
        // non-empty result starts with a newline.
        StringBuilder dump = new StringBuilder();
        
        short byteWidth = 16;   // 16 byte width 
        
        if(byteArray == null){
            byteArray = new byte[0];
        }
        
        for(int i=0; i<byteArray.length; i++){
            if(i % byteWidth == 0){
                String NEWLINE = "\n";
                String nLine = String.format( "%1$s", NEWLINE);
                dump.append(nLine);
            } 
            
            // Formatter prints a negative Byte as its unsigned value, so -1 gives "ff ".
            String valDump = String.format("%1$02x ", byteArray[i]);
            dump.append(valDump);
        }
        
        return dump.toString();
    }
    
    /**
     * Dumps out a single byte.  The dump is in the following forms
        0x34 = '4'
        
        The first part is hex representation, the second part is the character representation.
       
     * @param oneByte
     * @return String the hex and char presentation of the char.
     */
    public static String dumpOneByte(int oneByte){
        char printableChar = DumpByteUtil.getPrintableChar((byte)oneByte);
          
        // Example: 0x34 gives "0x34 = '4'". The hex part uses the full int, so 0x1ff prints
        // "0x1ff", while the character comes only from the low byte.
        return String.format("0x%1$02x = \'%2$c\'", oneByte, printableChar);
    }
    
    /**
     * Return a printable character if it is possible.  If it is not printable then return a '.'.
     * 
     * @param oneByte the byte to test
     * 
     * @return char a printable character.
     */
    private static char getPrintableChar(byte oneByte) {
        char c = (char)oneByte;
        
        if((oneByte >= 0 && TextUtils.isGraphic(c)) || c == ' '){
            return c;
        }
        
        return '.';
    }
    
    
    
    /**
     * @param data A byte array.
     * 
     * @return A string containing hex representation of byte array contents.
     */
    public static String arrayToHexString(byte[] data) {
    	String s;
		// Null or empty gives "[None]". Otherwise, for example, {0x0A, -1} gives "[ 0A FF ]".
		if (data == null || data.length <= 0) {
			s = "[None]";
		} else {			
			StringBuffer result;
			result = new StringBuffer("[ ");
			for (int i = 0; i < data.length; i++) {
				result.append(String.format("%02X", data[i])).append(" ");
			}
			result.append("]");
			s = result.toString();
		}
        return s;
	}
    
}
