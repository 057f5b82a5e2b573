/*
 * Turns a metadata buffer into text, trying utf8Decoder first and then latin1Decoder, and scans it
 * for key='value'; pairs, keeping the streamtitle and streamurl values in an IcyInfo along with a
 * copy of the raw bytes. Bytes that neither decoder accepts still yield an IcyInfo holding only
 * the bytes.
 */
package icy;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.icy.IcyInfo;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import q6.e_2;

import q8.c_2;

import w7.r0_2;

public final class IcyMetadataDecoder extends e_2  {
  /**
   * Both groups are reluctant: the key runs to the first "=" and the value to the first "';", so
   * "StreamTitle='a';StreamUrl='b';" gives two matches.
   */
  private static final Pattern metadataPattern = Pattern.compile("(.+?)='(.*?)';", 32);
  private final CharsetDecoder utf8Decoder = c_2.c.newDecoder();
  private final CharsetDecoder latin1Decoder = c_2.b.newDecoder();

  /**
   * Returns the text encoded in the given bytes, or null if the bytes do not represent encodable
   * text.
   */
  private @Nullable String decodeText(ByteBuffer bytes) {
    try {
      String utf8Text = utf8Decoder.decode(bytes).toString();
      return utf8Text;
    } catch (CharacterCodingException e) {
      // Fall through.
    } finally {
      utf8Decoder.reset();
      // Each finally block rewinds the buffer, so the second decoder and the byte copy in b both
      // read from position 0.
      bytes.rewind();
    }
    try {
      String latin1Text = latin1Decoder.decode(bytes).toString();
      return latin1Text;
    } catch (CharacterCodingException e) {
      return null;
    } finally {
      latin1Decoder.reset();
      bytes.rewind();
    }
  }

  @SuppressWarnings("ByteBufferBackingArray")
  @Override
  protected Metadata b(q6.c_2 inputBuffer, ByteBuffer buffer) {
    @Nullable String rawMetadata = decodeText(buffer);
    // Copy the buffer into a new byte array of the current limit.
    byte[] bufferBytes = new byte[buffer.limit()];
    buffer.get(bufferBytes);
    if (rawMetadata == null) {
      return new Metadata(new IcyInfo(bufferBytes, null, null));
    }

    @Nullable String title = null;
    @Nullable String url = null;

    int index = 0;
    Matcher matcher = metadataPattern.matcher(rawMetadata);
    // Each search starts where the previous match ended; a later match for the same key overwrites
    // the earlier value, and keys for which r0_2.X0 returns null are skipped.
    while (matcher.find(index)) {
      String key = r0_2.X0(matcher.group(1));
      String value = matcher.group(2);
      if (key != null) {
        switch (key) {
          case "streamtitle":
            title = value;
            break;
          case "streamurl":
            url = value;
            break;
          default:
            break;
        }
      }
      index = matcher.end();
    }
    return new Metadata(new IcyInfo(bufferBytes, title, url));
  }



}
