/*
 * String-to-string map that can be filled from a properties-like text stream or a classpath
 * resource, and loaded from or saved to record 1 of an RMS record store. Text input is one
 * key=value entry per line with backslash escapes, and serialize writes the same line shape with
 * no escaping. The store format is a sequence of key and value strings, each a two-byte length
 * followed by two-byte chars. Loading adds to the existing entries rather than replacing them.
 * isTransient lets subclasses keep keys out of saveToStore.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class PropertyStore
{
  ////////////////////////////////////////
  // constructors
  ////////////////////////////////////////

  public PropertyStore()
  {
  }

  ////////////////////////////////////////
  // public methods
  ////////////////////////////////////////

  public final PropertyStore put(String key,String value)
  {
    // Null keys and values are rejected, so get returning null always means the key is absent.
    if( key == null )
      throw new IllegalArgumentException("null key");

    if( value == null )
      throw new IllegalArgumentException("null value");

    entries.put(key,value);
    return this;
  }

  public final String get(String key)
  {
    Object value = entries.get(key);
    if( value == null )
      return null;

    return value.toString();
  }

  public final boolean containsKey(String key) {
    return entries.containsKey(key);
  }

  public final Enumeration keys() {
    return entries.keys();
  }

  /**
   * Hook for subclasses; keys it accepts are skipped by saveToStore only.
   */
  protected boolean isTransient(String key) {
    return false;
  }

  ////////////////////////////////////////
  // serialization methods
  ////////////////////////////////////////

  public final String serialize()
  {
    // Entries come out in Hashtable order, one "key=value" line each. Newlines or backslashes
    // inside values are written raw.
    StringBuffer buffer = new StringBuffer();

    for( Enumeration it = entries.keys(); it.hasMoreElements(); )
    {
      String key = it.nextElement().toString();
      String value = entries.get(key).toString();
      buffer.append(key).append("=").append(value).append('\n');
    }

    return buffer.toString();
  }

  public final void load(InputStream source) throws IOException
  {
    if(source == null)
      throw new IllegalArgumentException("null");

    // Lines end at \n and \r is dropped. The first '=' splits key from value, and later ones stay
    // in the value. After a backslash, 'n' gives a newline, a second backslash gives one
    // backslash, and any other char is dropped. Empty keys, keys starting with '#', lines with no
    // '=', and a last line without a trailing newline are not stored. For example, "a=b\\nc=d"
    // then a newline stores key a with value "b", newline, "c=d".
    CharReader reader = new CharReader(source);
    StringBuffer buffer = new StringBuffer();

    boolean next = false;
    String entryKey = null;
    String entryValue;

    // skip unicode beginning
    {
      int ch = reader.read();
      if(ch == -1)
        return;

      // 65279 is the Unicode byte order mark; any other first char goes into the buffer as is.
      if(ch != 65279)
        buffer.append((char)ch);
    }

    for( int ch; (ch = reader.read()) != -1;)
    {
      if(next)
      {
        if(ch == 'n')
          buffer.append('\n');
        else if(ch == '\\')
          buffer.append('\\');

        next = false;
        continue;
      }

      if(ch == '\r')
        continue;

      if(ch == '\n')
      {
        if(entryKey!=null && entryKey.length() > 0 && entryKey.charAt(0) != '#')
        {
          entryValue = buffer.toString();
          entries.put(entryKey,entryValue);
        }

        buffer = new StringBuffer();
        entryKey = null;
        continue;
      }

      if(ch == '=')
      {
        if(entryKey != null)
        {
          // duplicate '=' --> buffered into entryValue
          buffer.append((char)ch);
          continue;
        }

        entryKey = buffer.toString();
        buffer = new StringBuffer();
        continue;
      }

      if( ch == '\\' )
      {
        next = true;
        continue;
      }

      buffer.append((char)ch);
    }
  }

  public final void loadResource(String resourcePath) throws IOException
  {
    if(resourcePath==null)
      throw new IllegalArgumentException("null");

    // A missing resource raises IllegalArgumentException rather than IOException. The stream is
    // closed in finally even when load fails.
    InputStream source = getClass().getResourceAsStream(resourcePath);

    if(source==null)
      throw new IllegalArgumentException("Path not found: "+resourcePath);

    try
    {
      load(source);
    }
    finally
    {
      source.close();
    }
  }

  public final boolean loadFromStore(String storeName)
  {
    boolean success = true;
    RecordStore recordStore = null;
    ByteArrayInputStream inputBuffer = null;
    DataInputStream input = null;

    try
    {
      // The store is opened without creating it, so a missing store returns true with nothing
      // loaded.
      recordStore = RecordStore.openRecordStore(storeName,false);

      if( recordStore.getNumRecords() > 0 )
      {
        byte[] data = recordStore.getRecord(1);

        if( data != null )
        {
          inputBuffer = new ByteArrayInputStream(data);
          input = new DataInputStream(inputBuffer);

          // Key and value strings are read in pairs until the record is used up. Pairs read before
          // a failure stay in the map, and the method then returns false.
          while( input.available() > 0 )
            entries.put(readString(input),readString(input));

          input.close();
          inputBuffer.close();
        }
      }
    }
    catch( RecordStoreNotFoundException nofound )
    {
      // ignore errors for not found record stores
    }
    catch( RecordStoreException record )
    {
      record.printStackTrace();
      success = false;
    }
    catch( Exception err )
    {
      err.printStackTrace();
      success = false;
    }
    finally
    {
      if(input != null)
      {
        try
        {
          input.close();
          inputBuffer.close();
        }
        catch(Exception err)
        {
          // ignore
        }
      }

      if(recordStore!=null)
      {
        try
        {
          recordStore.closeRecordStore();
        }
        catch(Exception err)
        {
          // ignore
        }
      }
    }

    return success;
  }

  public final boolean saveToStore(String storeName)
  {
    boolean result = true;
    RecordStore recordStore = null;
    ByteArrayOutputStream buffer = null;
    DataOutputStream output = null;

    try
    {
      // Opening with create true makes the store on first save. Record 1 is overwritten when it
      // exists, otherwise it is added as the first record.
      recordStore = RecordStore.openRecordStore(storeName,true);

      buffer = new ByteArrayOutputStream();
      output = new DataOutputStream(buffer);

      for( Enumeration it = entries.keys(); it.hasMoreElements();  )
      {
        Object key = it.nextElement();
        if(isTransient(key.toString()))
          continue;
        writeString(output,key.toString());
        writeString(output,entries.get(key).toString());
      }

      byte[] data = buffer.toByteArray();
      if(recordStore.getNumRecords()>0)
      {
        recordStore.setRecord(1,data,0,data.length);
      }
      else
      {
        recordStore.addRecord(data,0,data.length);
      }
    }
    catch( IOException ioe )
    {
      ioe.printStackTrace();
      result = false;
    }
    catch(RecordStoreException rms)
    {
      rms.printStackTrace();
      result = false;
    }
    finally
    {
      if( output != null )
      {
        try
        {
          output.close();
          buffer.close();
        }
        catch( Exception err )
        {
          // ignore
        }
      }

      if(recordStore != null)
      {
        try
        {
          recordStore.closeRecordStore();
        }
        catch(Exception err)
        {
          // ignore
        }
      }
    }

    return result;
  }

  /**
   * Writes a two-byte big-endian length, then each char as high byte then low byte: "hi" becomes
   * 00 02 00 68 00 69. The length field holds at most 65535.
   */
  private static void writeString(OutputStream output,String value) throws IOException
  {
    char[] characters = value.toCharArray();
    int length = characters.length;

    output.write(length>>8);
    output.write(length);

    for( int i=0; i<characters.length; i++)
    {
      char chr = characters[i];
      output.write(chr>>8);
      output.write(chr);
    }
  }

  private static String readString(DataInputStream input) throws IOException
  {
    // Reverses writeString: a two-byte length, then that many two-byte chars.
    int length = (input.read()<<8) | input.read();
    char[] characters = new char[length];

    for(int i=0; i < characters.length; i++)
      characters[i] = (char)((input.read()<<8) | input.read());

    return new String(characters);
  }

  ////////////////////////////////////////
  // members
  ////////////////////////////////////////

  private Hashtable entries = new Hashtable();
}
