/*
 * Runs the receive pass over fixed packets and checks what it prints and how it sets chk. Each
 * test loads the packet into the shared Transfer.inputStream, captures System.out, joins the
 * pass's thread, then restores the console. Accepted packets print unsigned bytes and set chk to
 * 0; rejected ones print nothing and set chk to 1.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class Recieve_cmd_threadTest
{
  /** Runs one receive pass over the packet, as Transfer.main joins it, and returns what it printed. */
  private static String receive(int... packet) throws InterruptedException
  {
    byte[] packet_bytes = new byte[packet.length];
    for (int i = 0; i < packet.length; i++)
    {
      // The cast keeps the low eight bits, so 200 is stored as -56; the expected "200" shows the
      // pass reads bytes back as unsigned.
      packet_bytes[i] = (byte) packet[i];
    }
    Transfer.inputStream = new ByteArrayInputStream(packet_bytes);
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    PrintStream old_out = System.out;
    System.setOut(new PrintStream(printed, true));
    try
    {
      new Recieve_cmd_thread("test").t.join();
    }
    finally
    {
      // Restored in finally so a failing join cannot leave other tests printing into the buffer.
      System.setOut(old_out);
    }
    return printed.toString();
  }

  @Test
  public void acceptedPacketPrintsUnsignedBytes() throws InterruptedException
  {
    // Presetting chk to 1 shows that the pass itself writes 0.
    Transfer.chk = 1;
    // The first byte, 5, matches the packet's five bytes; the same packet starting with 4 is
    // rejected.
    assertEquals("5 129 200 255 7 \n", receive(5, 129, 200, 255, 7));
    assertEquals(0, Transfer.chk);
  }

  @Test
  public void type130LeavesLastByteUnprinted() throws InterruptedException
  {
    Transfer.chk = 1;
    assertEquals("4 130 9 \n", receive(4, 130, 9, 8));
    assertEquals(0, Transfer.chk);
  }

  @Test
  public void shortLengthBytePrintsFromIndexThree() throws InterruptedException
  {
    for (int type : new int[] {148, 150, 153})
    {
      Transfer.chk = 1;
      assertEquals("type " + type, "4 5 6 \n", receive(3, type, 2, 4, 5, 6));
      assertEquals(0, Transfer.chk);
    }
    // Only type 150 also takes a count more than 3 over the first byte.
    Transfer.chk = 1;
    // Seven bytes, five more than the first byte 2.
    assertEquals("4 5 6 7 \n", receive(2, 150, 3, 4, 5, 6, 7));
    assertEquals(0, Transfer.chk);
    assertEquals("", receive(2, 148, 3, 4, 5, 6, 7));
    assertEquals(1, Transfer.chk);
  }

  @Test
  public void rejectedPacketsPrintNothing() throws InterruptedException
  {
    int[][] packets = {{4, 129, 200, 255, 7}, {3, 160, 1}, {1}};
    for (int[] packet : packets)
    {
      Transfer.chk = 0;
      assertEquals("", receive(packet));
      assertEquals(1, Transfer.chk);
    }
  }

  @Test
  public void nothingBufferedLeavesChk() throws InterruptedException
  {
    Transfer.chk = 0;
    // With no bytes available, the pass leaves chk unchanged.
    assertEquals("", receive());
    assertEquals(0, Transfer.chk);
  }
}
