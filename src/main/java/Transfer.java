import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The serial link to the robot's board that every receive pass shares: the stream the bytes are
 * read from, and the outcome of the last pass in chk (0 accepted, 1 rejected).
 */
public class Transfer
{
  static InputStream inputStream;
  static int chk;

  /**
   * Opens the serial port named by args[0], runs one receive pass and exits with chk as the status.
   */
  public static void main(String[] args) throws IOException, InterruptedException
  {
    inputStream = new FileInputStream(args[0]);
    Recieve_cmd_thread receive_pass = new Recieve_cmd_thread("Recieve_cmd_thread");
    receive_pass.t.join();
    System.exit(chk);
  }
}
