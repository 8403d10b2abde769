// Stand-in for the Instant Developer runtime (com.progamma): written from this application's calls only.
package com.progamma;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

/** A reversible cipher: the text is XORed with a SHA-256 key stream seeded by the key; the output is Base64. */
public class SimpleCrypter
{
  public void set_CompatibilityMode(boolean v) { }

  private static byte[] xor(String key, byte[] data) throws Exception
  {
    MessageDigest md = MessageDigest.getInstance("SHA-256");
    byte[] out = new byte[data.length], block = new byte[0];
    for (int i = 0; i < data.length; i++)
    {
      if (i % 32 == 0) block = md.digest((key + ":" + (i / 32)).getBytes(StandardCharsets.UTF_8));
      out[i] = (byte)(data[i] ^ block[i % 32]);
    }
    return out;
  }

  public String Encrypt(String key, String plain) throws Exception
  {
    return Base64.getEncoder().encodeToString(xor(key, plain.getBytes(StandardCharsets.UTF_8)));
  }

  public String Decrypt(String key, String cipher) throws Exception
  {
    return new String(xor(key, Base64.getDecoder().decode(cipher)), StandardCharsets.UTF_8);
  }
}
