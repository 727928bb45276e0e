package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.rms.RecordStore;

final class RmsSource implements Provider {
  public final boolean accepts(String uri) {
    return uri.startsWith("rms://");
  }

  public final InputStream open(String uri) throws IOException {
    String[] parts = XmlParser.split(uri.substring(6), ":");
    RecordStore rms = null;
    if (parts.length == 2) {
      byte[] data;
      try {
        // Opened with create set to false, so a missing store fails instead of being made.
        rms = RecordStore.openRecordStore(parts[0].toString(), false);
        data = rms.getRecord(Integer.parseInt(parts[1]));
      } catch (Exception e) {
        throw new IOException(e.getMessage());
      } finally {
        // rms can still be null here if opening failed, and the swallowed exception covers that
        // case.
        try { rms.closeRecordStore(); } catch (Exception e2) { }
      }
      return new ByteArrayInputStream(data);
    }
    throw new IOException("Error in URL: " + uri);
  }
}
