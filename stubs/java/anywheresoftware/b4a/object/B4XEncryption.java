// Stand-in for the B4A runtime: password-based encryption (AES-CBC, PBKDF2 key; output salt + iv + cipher text).
package anywheresoftware.b4a.object;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class B4XEncryption {
    private static Cipher cipher(int mode, String password, byte[] salt, byte[] iv) throws GeneralSecurityException {
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 1024, 128)).getEncoded();
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return c;
    }

    public byte[] Encrypt(byte[] data, String password) throws GeneralSecurityException {
        byte[] out = new byte[32];
        new SecureRandom().nextBytes(out);
        byte[] enc = cipher(Cipher.ENCRYPT_MODE, password, Arrays.copyOf(out, 16), Arrays.copyOfRange(out, 16, 32)).doFinal(data);
        out = Arrays.copyOf(out, 32 + enc.length);
        System.arraycopy(enc, 0, out, 32, enc.length);
        return out;
    }

    public byte[] Decrypt(byte[] data, String password) throws GeneralSecurityException {
        return cipher(Cipher.DECRYPT_MODE, password, Arrays.copyOf(data, 16), Arrays.copyOfRange(data, 16, 32))
                .doFinal(data, 32, data.length - 32);
    }
}
