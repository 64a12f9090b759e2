/*
 * Builds a token by encrypting "id|time" in UTF-8 with Triple DES in ECB mode, under a key taken
 * from the MD5 digest of a fixed string. It returns the token Base64-encoded without line breaks,
 * or an empty string on any exception.
 */
package studio.elmelin.data;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Encryptor {
	
	public static String encrypt(String sellerId , String time){

		 byte[] messageBytes = {};
		 SecretKeySpec key = null;
		 byte[] digestOfPassword={};
		 Cipher cipher;		
		 String result = "";
		 
		try{
				
		
		messageBytes = (sellerId + "|" + time).getBytes("UTF-8");
		
	    MessageDigest digester = MessageDigest.getInstance("MD5");
	    digestOfPassword = digester.digest( ("ENCRYPTION_KEY_PLACEHOLDER").getBytes("UTF-8"));
	    
        key = new SecretKeySpec(digestOfPassword, "DESede");
        
        cipher = Cipher.getInstance("DESede/ECB/PKCS7Padding");        
        cipher.init(Cipher.ENCRYPT_MODE,key);
        
        result =   Base64.encodeToString(cipher.doFinal(messageBytes), Base64.NO_WRAP);
		
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		return result;		
	}
}
