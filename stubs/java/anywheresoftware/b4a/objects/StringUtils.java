// Stand-in for the B4A runtime: string utilities (Base64).
package anywheresoftware.b4a.objects;

import java.util.Base64;

public class StringUtils {
    public String EncodeBase64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public byte[] DecodeBase64(String s) {
        return Base64.getMimeDecoder().decode(s);
    }
}
