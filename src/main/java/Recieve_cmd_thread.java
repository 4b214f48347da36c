/*
 * Reads one burst of bytes from the inherited input stream on its own thread, treats the burst as
 * a packet and, for recognised type codes, prints it and sets the inherited chk field. The
 * constructor creates and starts the thread, so run executes once per instance as soon as the
 * object is built, and inputStream must already be usable at that point. run widens the bytes to
 * unsigned ints, takes byte 1 as the type and byte 0 as a declared length, and runs a XOR pass
 * over a copy. A switch on the type then either sets chk to 0 and prints the packet or sets chk to
 * 1.
 */
import java.io.IOException;

public class Recieve_cmd_thread extends Transfer implements Runnable
{
  /**
   * Thread whose target is this object; it is started in the constructor and nothing here starts
   * it again, so each instance handles at most one read.
   */
  Thread t;
  String name;

  /**
   * Because start() is called here, run can begin before the code after the constructor call
   * executes, so any state run depends on must be set up beforehand.
   */
  Recieve_cmd_thread(String threadname)
  {
    this.name = threadname;
    this.t = new Thread(this, this.name);
    this.t.start();
  }

  /**
   * Makes a single pass without waiting for data: if nothing is available it returns at once and
   * leaves chk at its previous value.
   */
  public void run()
  {
    // Stays 0 when only one byte arrives; no case matches 0, so such a packet ends in default with
    // chk set to 1.
    int type = 0;
    // An IOException from available or read is caught and ignored, so the thread ends with chk
    // unchanged.
    try
    {
      // The packet size is taken from available(), so only the bytes already buffered at this
      // moment are treated as the packet.
      int instream_avail = this.inputStream.available();
      if (instream_avail > 0)
      {
        // Both int arrays have one spare slot beyond the packet; only indexes below instream_avail
        // are written or read.
        int[] rec_packet_integer = new int[instream_avail + 1];
        int[] temp_rec_packet_integer = new int[instream_avail + 1];
        byte[] recieved_packet = new byte[instream_avail];
        int crc_index = 0;
        // Fills recieved_packet from index 0 with up to instream_avail bytes.
        this.inputStream.read(recieved_packet, 0, instream_avail);
        
        // One pass widens every byte and also records the type and the last index.
        for (int i = 0; i < instream_avail; i++)
        {
          // convert the signed byte to its unsigned value
          if (recieved_packet[i] <= -1)
            rec_packet_integer[i] = 256 + recieved_packet[i];
          else 
          {
            // Bytes 0 to 127 already equal their unsigned value; a byte of -127 becomes 256 - 127
            // = 129 in the branch above.
            rec_packet_integer[i] = recieved_packet[i];
          }
          // The copy is what the XOR pass rewrites, so rec_packet_integer keeps the original
          // values for the comparison, the length check and printing.
          temp_rec_packet_integer[i] = rec_packet_integer[i];
          // Byte 1 selects the switch case; byte 0 is read later as the declared length.
          if (i == 1)
            type = rec_packet_integer[i];
          // Ends as instream_avail - 1, the index of the last byte; for a one-byte packet that is
          // 0.
          if (i == instream_avail - 1) {
            crc_index = i;
          }
        }
        // running XOR over the packet bytes
        for (int z = 0; z < instream_avail - 2; z++)
        {
          // After the loop each entry k up to instream_avail - 2 holds the XOR of bytes 0 to k,
          // while the last entry keeps its copied value because z + 1 never reaches it. For bytes
          // 5, 129, 3, 7, 9 the copy becomes 5, 132, 135, 128, 9.
          temp_rec_packet_integer[z + 1] ^= temp_rec_packet_integer[z];
        }

        // Compares the last received byte with the entry at the same index in the XOR copy; the
        // switch runs only when they are equal, and otherwise chk is left as it was.
        if (rec_packet_integer[crc_index] == temp_rec_packet_integer[crc_index])
        {
          // Each case checks that byte 0 equals the number of bytes read; on a match chk becomes 0
          // and the bytes are printed space-separated on one line, otherwise chk becomes 1. Codes
          // 158 to 162 have no case and reach default.
          switch (type)
          {
          case 129:
            // Example: five bytes 5, 129, 3, 7, 9 pass because byte 0 is 5 and five bytes were
            // read; a first byte of 6 would set chk to 1 and print nothing.
            if (rec_packet_integer[0] == instream_avail)
            {
              // chk is set to 0 in every branch that prints and to 1 in every branch that does
              // not.
              this.chk = 0;
              for (int i = 0; i < instream_avail; i++) {
                System.out.print(rec_packet_integer[i] + " ");
              }
              System.out.print('\n');
            } else {
              this.chk = 1;
            }break;
          case 130:
            if (rec_packet_integer[0] == instream_avail)
            {
              this.chk = 0;
              // Unlike the other cases, this loop stops before the last byte, so for type 130 the
              // trailing byte is not printed.
              for (int i = 0; i < instream_avail - 1; i++) {
                System.out.print(rec_packet_integer[i] + " ");
              }
              System.out.print('\n');
            } else {
              this.chk = 1;
            }break;
          case 131:
            if (rec_packet_integer[0] == instream_avail)
            {
              this.chk = 0;
              for (int i = 0; i < instream_avail; i++) {
                System.out.print(rec_packet_integer[i] + " ");
              }
              System.out.print('\n');
            } else {
              this.chk = 1;
            }break;
          case 132:
            if (rec_packet_integer[0] == instream_avail)
            {
              this.chk = 0;
              // i <= instream_avail - 1 covers the same indexes as the i < instream_avail loops in
              // other cases, so every byte is printed.
              for (int i = 0; i <= instream_avail - 1; i++) {
                System.out.print(rec_packet_integer[i] + " ");
              }
              System.out.print('\n');
            } else {
              this.chk = 1;
            }break;
          case 133:
            if (rec_packet_integer[0] == instream_avail)
            {
              this.chk = 0;
              for (int i = 0; i < instream_avail; i++) {
                System.out.print(rec_packet_integer[i] + " ");
              }
              System.out.print('\n');
            } else {
              this.chk = 1;
            }break;
          case 134:
            if (rec_packet_integer[0] == instream_avail)
            {
              this.chk = 0;
              for (int i = 0; i <= instream_avail - 1; i++) {
                System.out.print(rec_packet_integer[i] + " ");
              }
              System.out.print('\n');
            } else {
              this.chk = 1;
            }break;
          case 135:
            if (rec_packet_integer[0] == instream_avail)
            {
              this.chk = 0;
              for (int i = 0; i < instream_avail; i++) {
                System.out.print(rec_packet_integer[i] + " ");
              }
              System.out.print('\n');
            } else {
              this.chk = 1;
            }break;
          case 136:
            if (rec_packet_integer[0] == instream_avail)
            {
              this.chk = 0;
              for (int i = 0; i <= instream_avail - 1; i++) {
                System.out.print(rec_packet_integer[i] + " ");
              }
              System.out.print('\n');
            } else {
              this.chk = 1;
            }break;
          case 137:
            if (rec_packet_integer[0] == instream_avail)
            {
              this.chk = 0;
              for (int i = 0; i < instream_avail; i++) {
                System.out.print(rec_packet_integer[i] + " ");
              }
              System.out.print('\n');
            } else {
              this.chk = 1;
            }break;
          case 138:
            if (rec_packet_integer[0] == instream_avail)
            {
              this.chk = 0;
              for (int i = 0; i <= instream_avail - 1; i++) {
                System.out.print(rec_packet_integer[i] + " ");
              }
              System.out.print('\n');
            } else {
              this.chk = 1;
            }break;
          case 139:
            if (rec_packet_integer[0] == instream_avail)
            {
              this.chk = 0;
              for (int i = 0; i < instream_avail; i++) {
                System.out.print(rec_packet_integer[i] + " ");
              }
              System.out.print('\n');
            } else {
              this.chk = 1;
            }break;
          case 140:
            if (rec_packet_integer[0] == instream_avail)
            {
              this.chk = 0;
              for (int i = 0; i <= instream_avail - 1; i++) {
                System.out.print(rec_packet_integer[i] + " ");
              }
              System.out.print('\n');
            } else {
              this.chk = 1;
            }break;
          case 141:
            if (rec_packet_integer[0] == instream_avail)
            {
              this.chk = 0;
              for (int i = 0; i < instream_avail; i++) {
                System.out.print(rec_packet_integer[i] + " ");
              }
              System.out.print('\n');
            } else {
              this.chk = 1;
            }break;
          case 142:
            if (rec_packet_integer[0] == instream_avail)
            {
              this.chk = 0;
              for (int i = 0; i < instream_avail; i++) {
                System.out.print(rec_packet_integer[i] + " ");
              }
              System.out.print('\n');
            } else {
              this.chk = 1;
            }break;
          case 143:
            if (rec_packet_integer[0] == instream_avail)
            {
              this.chk = 0;
              for (int i = 0; i < instream_avail; i++) {
                System.out.print(rec_packet_integer[i] + " ");
              }
              System.out.print('\n');
            } else {
              this.chk = 1;
            }break;
          case 144:
            if (rec_packet_integer[0] == instream_avail)
            {
              this.chk = 0;
              for (int i = 0; i <= instream_avail - 1; i++) {
                System.out.print(rec_packet_integer[i] + " ");
              }
              System.out.print('\n');
            } else {
              this.chk = 1;
            }break;
          case 145:
            if (rec_packet_integer[0] == instream_avail)
            {
              this.chk = 0;
              for (int i = 0; i < instream_avail; i++) {
                System.out.print(rec_packet_integer[i] + " ");
              }
              System.out.print('\n');
            } else {
              this.chk = 1;
            }break;
          case 146:
            if (rec_packet_integer[0] == instream_avail)
            {
              this.chk = 0;
              for (int i = 0; i <= instream_avail - 1; i++) {
                System.out.print(rec_packet_integer[i] + " ");
              }
              System.out.print('\n');
            } else {
              this.chk = 1;
            }break;
          case 147:
            if (rec_packet_integer[0] == instream_avail)
            {
              this.chk = 0;
              for (int i = 0; i <= instream_avail - 1; i++) {
                System.out.print(rec_packet_integer[i] + " ");
              }
              System.out.print('\n');
            } else {
              this.chk = 1;
            }break;
          // Type 148 also accepts a declared length three less than the number of bytes read; then
          // bytes 0 to 2 are skipped when printing.
          case 148:
            if (rec_packet_integer[0] == instream_avail)
            {
              this.chk = 0;
              for (int i = 0; i <= instream_avail - 1; i++) {
                System.out.print(rec_packet_integer[i] + " ");
              }
              System.out.print('\n');
            }
            else if (rec_packet_integer[0] == instream_avail - 3)
            {
              // With 8 bytes read and byte 0 equal to 5, 8 - 3 = 5 matches, so bytes 3 to 7 are
              // printed.
              this.chk = 0;
              for (int i = 3; i <= instream_avail - 1; i++) {
                System.out.print(rec_packet_integer[i] + " ");
              }
              System.out.print('\n');
            } else {
              this.chk = 1;
            }break;
          case 149:
            if (rec_packet_integer[0] == instream_avail)
            {
              this.chk = 0;
              for (int i = 0; i <= instream_avail - 1; i++) {
                System.out.print(rec_packet_integer[i] + " ");
              }
              System.out.print('\n');
            } else {
              this.chk = 1;
            }break;
          // Type 150 accepts three forms: the exact length, a length three short, or a length more
          // than three short of the bytes read; the last two both print from byte 3.
          case 150:
            if (rec_packet_integer[0] == instream_avail)
            {
              this.chk = 0;
              for (int i = 0; i <= instream_avail - 1; i++) {
                System.out.print(rec_packet_integer[i] + " ");
              }
              System.out.print('\n');
            }
            else if (rec_packet_integer[0] == instream_avail - 3)
            {
              this.chk = 0;
              for (int i = 3; i <= instream_avail - 1; i++) {
                System.out.print(rec_packet_integer[i] + " ");
              }
              System.out.print('\n');
            }
            else if (instream_avail - rec_packet_integer[0] > 3)
            {
              // With 10 bytes read and byte 0 equal to 4, 10 - 4 = 6 > 3, so bytes 3 to 9 are
              // printed; a difference of 1 or 2, or a declared length above the count, falls
              // through and sets chk to 1.
              this.chk = 0;
              for (int i = 3; i <= instream_avail - 1; i++) {
                System.out.print(rec_packet_integer[i] + " ");
              }
              System.out.print('\n');
            } else {
              this.chk = 1;
            }break;
          case 151:
            if (rec_packet_integer[0] == instream_avail)
            {
              this.chk = 0;
              for (int i = 0; i <= instream_avail - 1; i++) {
                System.out.print(rec_packet_integer[i] + " ");
              }
              System.out.print('\n');
            } else {
              this.chk = 1;
            }break;
          case 152:
            if (rec_packet_integer[0] == instream_avail)
            {
              this.chk = 0;
              for (int i = 0; i <= instream_avail - 1; i++) {
                System.out.print(rec_packet_integer[i] + " ");
              }
              System.out.print('\n');
            } else {
              this.chk = 1;
            }break;
          // Type 153 has the same extra three-short form as 148, printing from byte 3 in that
          // case.
          case 153:
            if (rec_packet_integer[0] == instream_avail)
            {
              this.chk = 0;
              for (int i = 0; i <= instream_avail - 1; i++) {
                System.out.print(rec_packet_integer[i] + " ");
              }
              System.out.print('\n');
            }
            else if (rec_packet_integer[0] == instream_avail - 3)
            {
              this.chk = 0;
              for (int i = 3; i <= instream_avail - 1; i++) {
                System.out.print(rec_packet_integer[i] + " ");
              }
              System.out.print('\n');
            } else {
              this.chk = 1;
            }break;
          case 154:
            if (rec_packet_integer[0] == instream_avail)
            {
              this.chk = 0;
              for (int i = 0; i <= instream_avail - 1; i++) {
                System.out.print(rec_packet_integer[i] + " ");
              }
              System.out.print('\n');
            } else {
              this.chk = 1;
            }break;
          case 155:
            if (rec_packet_integer[0] == instream_avail)
            {
              this.chk = 0;
              for (int i = 0; i < instream_avail; i++) {
                System.out.print(rec_packet_integer[i] + " ");
              }
              System.out.print('\n');
            } else {
              this.chk = 1;
            }break;
          case 156:
            if (rec_packet_integer[0] == instream_avail)
            {
              this.chk = 0;
              for (int i = 0; i <= instream_avail - 1; i++) {
                System.out.print(rec_packet_integer[i] + " ");
              }
              System.out.print('\n');
            } else {
              this.chk = 1;
            }break;
          case 157:
            if (rec_packet_integer[0] == instream_avail)
            {
              this.chk = 0;
              for (int i = 0; i < instream_avail; i++) {
                System.out.print(rec_packet_integer[i] + " ");
              }
              System.out.print('\n');
            } else {
              this.chk = 1;
            }break;
          // 163 is the only accepted code outside the range 129 to 157.
          case 163:
            if (rec_packet_integer[0] == instream_avail)
            {
              this.chk = 0;
              for (int i = 0; i <= instream_avail - 1; i++) {
                System.out.print(rec_packet_integer[i] + " ");
              }
              System.out.print('\n');
            } else {
              this.chk = 1;
            }break;
          // Any other type, including 0 from a one-byte packet, is rejected without printing.
          default:
            this.chk = 1;
          }
        }
      }
    }
    catch (IOException ex)
    {
    }
  }
}
