/*
 * Implements the RC4 stream cipher with a fixed 16-entry key and wraps it in UTF-8 and MIME Base64
 * conversion, turning strings into printable ciphertext and back. RC4 rebuilds its state table on
 * every call, so decryption is the same XOR with the same keystream.
 */
package com.ca.arcserve.edge.app.rha.common;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import java.util.Base64;

public class RC4Cryption {
	
	private static final int STREAM_KEY_SIZE = 16; 
	// Placeholder stream key; the real key must be supplied here.
	private int[] stream_key = { 0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,
			                     0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00 };
	private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");
	
	String  decodeUTF8(byte[] bytes) {
	    return new String(bytes, UTF8_CHARSET);
	}

	byte[] encodeUTF8(String string) {
	    return string.getBytes(UTF8_CHARSET);
	}

	private static final int KEY_DATA_LEN=256;
	private int[] sbox;

	/**
	 * Re-running the key schedule first restarts the keystream on each call, so applying this
	 * method twice to the same data restores the input.
	 */
	public final byte[] RC4(byte[] input)
	{
		RC4Initialize();
		byte[] output = new byte[input.length];
		
		int i = 0;
		int j = 0;
		int k = 0;
		for (int y = 0; y < input.length; y++)
		{
			i = (i + 1) % KEY_DATA_LEN;
			j = (j + sbox[i]) % KEY_DATA_LEN;
			int temp = sbox[ i ];

			sbox[i] = sbox[j];
			sbox[j] = temp;
    	   
			int a = sbox[i] + sbox[j];
			k = sbox[a % KEY_DATA_LEN];
       
			// Sign extension of a negative byte does no harm here, because the cast back to byte
			// keeps only the low eight bits of the XOR.
			int inputByte = (int)input[y];
			int outputByte = inputByte ^ k;
			output [ y ]  =  (byte) outputByte;
		}    
		return output;
	}


	/**
	 * sbox starts as the identity 0..255, and each position is then swapped with one picked by the
	 * running sum of sbox and the repeated key, e.g. key[17] is stream_key[1].
	 */
	private void RC4Initialize(){
		sbox = new int[KEY_DATA_LEN];
		int key[] = new int[KEY_DATA_LEN];

        int STREAM_LEN = STREAM_KEY_SIZE;
        for (int i = 0; i < KEY_DATA_LEN; i++)
        {
            key[i] = stream_key[i % STREAM_LEN];
            sbox[i] = i;
        }
        int j = 0;
        for (int i = 0; i < KEY_DATA_LEN; i++)
        {
           j = (j + sbox[i] + key[i]) % KEY_DATA_LEN;
           int temp = sbox[i];
           sbox[i] = sbox[j];
           sbox[j] = temp;
        } 
	}

	private static byte[] decodeBase64String(String str) throws IOException
	{
		Base64.Decoder base64Decoder = Base64.getMimeDecoder();
		return base64Decoder.decode(str);
	}

	public static String encryptAndBase64( String strInMessage ) throws UnsupportedEncodingException {

	   RC4Cryption rc4Crypt = new RC4Cryption();
	   byte[] encryptedBytes = rc4Crypt.RC4(strInMessage.getBytes(UTF8_CHARSET));
	  
	   Base64.Encoder encoder = Base64.getMimeEncoder();
	   String encodedString = encoder.encodeToString( encryptedBytes );
	   // The MIME encoder inserts CRLF every 76 characters; removing them gives a single line, and
	   // the MIME decoder skips line breaks on the way back anyway.
	   if ( encodedString.length() > 76 ) {
		   encodedString = encodedString.replaceAll("\r\n", "");
	   }
	   return encodedString;
	}

	public static String base64DecodeAndDecrypt(String encodStr) throws IOException {
	   RC4Cryption rc4Crypt = new RC4Cryption();
	   byte[] decryptedBytes = rc4Crypt.RC4(decodeBase64String(encodStr));
	   return new String(decryptedBytes, UTF8_CHARSET);
	}
}
