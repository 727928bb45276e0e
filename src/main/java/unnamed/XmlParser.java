package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.util.Hashtable;
import java.util.Vector;

/**
 * XML parser.
 */
public class XmlParser {
  private Reader reader;
  private XmlHandler handler;
  private String rootName = null;
  private boolean lowerCase;
  
  /**
   * Returns -1 at end of input. Every other value is a char code.
   */
  private int readChar() throws IOException {
    int ch;

    if ((ch = reader.read()) == -1)
      return -1;
    
    return ch;
  }

  /**
   * Fails at once on empty input. At end of input mid-read it returns what it has gathered, and
   * parse keeps going. The stop char is kept in the result unless it is '<' or '>'; the end of
   * input adds nothing.
   */
  private String readUntil(char c) throws IOException, ParseException {
    StringBuffer sb=new StringBuffer();
    int ch = readChar();

    if (ch == -1) throw new ParseException();
    
    while (ch != -1)
      if (ch == c) 
        break;
      else {
        sb.append((char)ch);
        ch = readChar();
      }

    if (ch != -1 && ch != '<' && ch != '>')
       sb.append((char)ch);
    return sb.toString();
  }

  private static boolean isWhitespace(char c) {
    if (c == (char)0x20 || c == (char)0x9 || c == (char)0xD || c == (char)0xA)
      return true;
    else
      return false;
  }
  
  /**
   * Parses XML source from given input reader.
   * 
   * @param in input reader.
   */
  public final void parse(Reader in) throws IOException {
    // The reader is kept in a field so that the helpers can read from it.
    reader = in;

    try {
      
      // Loops until a ParseException is thrown, either at end of input or when the root element
      // closes.
      while (true) {
        
        handler.text(readUntil('<'));
        
        int offset = 0;
        boolean tag = true;
        boolean single = false;
        Hashtable attrs = null;
        String qname;
        
        // processing instructions are skipped.
        if ((qname = readUntil('>')).startsWith("?"))
          continue;

        int end = qname.length();

        if (qname.startsWith("/")) {
          tag = false;
          offset++;
        }
        
        if (qname.endsWith("/")) {
          single = true;
          end--;
        }

        // For "/a", offset 1 drops the slash. For "br/", end drops the trailing slash.
        String body = qname.substring(offset, end);

        // tag name ends at the first whitespace.
        int at;
        for (at = 0; at < body.length() && !isWhitespace(body.charAt(at)); at++);
        
        String tname = body.substring(0, at);
        
        if (lowerCase)
          tname = tname.toLowerCase();

        if (at != body.length()) {
          String ts = body.substring(at + 1);
          attrs = new Hashtable();

          // process attributes.
          boolean q1 = false;
          boolean q2 = false;

          int i = 0;
          char ch;
          while (i < ts.length()) {
            // read attribute name.
            StringBuffer attrName = new StringBuffer();
            
            ch = ts.charAt(i);
            
            // Skips whitespace and stops on the last char, so a string made only of whitespace
            // still ends the loop.
            while (isWhitespace(ch) && i < ts.length() && ++i != ts.length()) {
              ch = ts.charAt(i);
            }

            // end of tag
            if (ch =='>' || i == ts.length()) break;
            
            // name runs up to '='
            while (ch != '=') {
              attrName.append(ch);
              if (++i == ts.length()) break;
              ch = ts.charAt(i);
            }
            
            // no attribute value.
            if (i == ts.length()) break;

            // attribute value starts after '='; none follows at the end of the text.
            if (++i == ts.length()) break;
            ch = ts.charAt(i);
            while (isWhitespace(ch) && i < ts.length() && ++i != ts.length()) {
              ch = ts.charAt(i);
            }

            // Each attribute has its own quoting, so the flags are reset.
            q1 = q2 = false;

            // attr value in:
            if (ch == '"') q1 = true;
            else if (ch == '\'') q2 = true;

            i++;
            
            StringBuffer attrValue = new StringBuffer();
            
            // An unquoted value has already read its first char, so that char is added to the
            // value here.
            if (!q1 && !q2) attrValue.append(ch);
            
            while (i < ts.length()) {
              
              ch = ts.charAt(i++);
              
              if (!q1 && !q2 && isWhitespace(ch) ||
                  q1 && ch == '"' ||
                  q2 && ch == '\'')
                break;
              
              attrValue.append(ch);
            }

            // add attribute to manifest.
            attrs.put(trim(attrName.toString()), attrValue.toString());
          }
        }
        // call events.
        if (tag) {
          // The first opening tag seen becomes the root. Its closing tag ends the parse.
          if (rootName == null)
            rootName = tname;
          handler.startTag(tname, attrs);
        }

        if (single || !tag) {
          handler.endTag(tname);

          // closing the root element ends parsing.
          if (rootName != null && tname.equals(rootName)) throw new ParseException();
        }
        
      }
        
    } catch (ParseException ex) {}

  }

  /**
   * Constructor.
   * @param h XML handler.
   */
  public XmlParser(XmlHandler h) {
    handler = h;
    // Tag names are lower-cased only in this constructor.
    lowerCase = true;
  }

  public XmlParser() {
    // Without a handler of its own, the parser reads the document and reports nothing.
    handler = new XmlHandler() {
      public void text(String text) {}
      public void startTag(String name, Hashtable attrs) {}
      public void endTag(String name) {}
    };
  }  

  /**
   * Empty pieces are kept. For example, "a,,b" split on "," gives {"a", "", "b"}, and a string
   * with no separator gives a single element.
   */
  public static String[] split(String original, String separator) {
    Vector nodes = new Vector();
    int index;

    if (original == null)
      throw new IllegalArgumentException("null original text!");

    if (separator == null)
      throw new IllegalArgumentException("null separator text!");

    // Parse nodes into vector
    index = original.indexOf(separator);
    while (index >= 0) {
      nodes.addElement( original.substring(0, index) );
      original = original.substring(index+separator.length());
      index = original.indexOf(separator);
    }
    // Get the last node
    nodes.addElement( original );

    // Create splitted string array
    String[] result = new String[ nodes.size() ];
    if (nodes.size() > 0) {
      for (int loop = 0; loop < nodes.size(); loop++)
        result[loop] = (String)nodes.elementAt(loop);
    }

    return result;
  }

  /**
   * Only spaces are trimmed, not tabs or newlines. A string of only spaces gives "".
   */
  public static String trim(String input) {
    if (input == null || 
        input.length() == 0) 
      return input;
    
    // A string of only spaces leaves s at e, which gives "".
    int s = input.length();
    int e = input.length();
    int i;

    for (i = 0; i < e; i++)
      if (input.charAt(i) != ' ') {
        s = i;
        break;
      }
    
    for (i = e-1; i >= 0; i--)
      if (input.charAt(i) != ' ') {
        e = i + 1;
        break;
      }

    return input.substring(s, e);
  }

  /**
   * Matches do not overlap. For example, replacing "aa" with "b" in "aaa" gives "ba".
   */
  public static String replace(String source, String what, String forWhat) {
    StringBuffer out = new StringBuffer();
    
    char[] s = source.toCharArray();
    char[] w = what.toCharArray();

    // replacement offset.
    int r0 = 0;
    
    for (int i = 0; i < s.length; i++) {
      // search for substring match.
      if (s[i] != w[0] || s.length - i < w.length) continue;

      int start = i;
      boolean match = true;
      int j = 0;
      i++;
      
      while (++j < w.length) {
        if (s[i] != w[j]) {
          match = false;
          break;
        }
        i++;
      }
      
      // When the match is found, i points past it, so the text copied is from r0 up to the start
      // of the match.
      if (match) {
        // skip substring fragment:
        // <----0------.>...<.skip.>...
        out.append(s, r0, i - r0 - w.length);
        out.append(forWhat);
        r0 = i;
      }

      // continue right after the match, or after the start of a failed one.
      i = match ? i - 1 : start;
    }
    
    out.append(s, r0, s.length - r0);
    
    return out.toString();
  }

  public static long parseLocalizedLong(String number) {
    return Long.parseLong(normalizeDigits(number));
  }

  public static String normalizeDigits(String number) {
    char[] chars = number.toCharArray();

    for (int i=0; i<chars.length; i++) {
      char c = chars[i];
      // Arabic-Indic digits (U+0660 to U+0669) and extended Arabic-Indic digits (U+06F0 to U+06F9)
      // are mapped to ASCII '0' to '9'.
      if (c >= 0x0660 && c <= 0x0669) c -= 1584;
      else if (c >= 0x06F0 && c <= 0x06F9) c -= 1728;

      chars[i] = c;
    }

    return new String(chars);
  }

  /**
   * URL-encode string into form/x-www-url-encoded string.
   * 
   * @param u original string.
   * @return encoded string.
   */
  public static String urlEncode(String u) throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(baos);

    StringBuffer buffer = new StringBuffer();

    // writeUTF produces modified UTF-8 with a two-byte length prefix, and the two reads below skip
    // that prefix.
    dos.writeUTF(u);

    ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
    bais.read();
    bais.read();

    int b = bais.read();
    while (b >= 0) {
      if ((b >= 'a' && b <= 'z') ||
          (b >= 'A' && b <= 'Z') ||
          (b >= '0' && b <= '9') ||
          b == '.' ||
          b == '-' ||
          b == '*' ||
          b == '_'
          )
        buffer.append((char)b);
      else if (b == ' ')
        buffer.append('+');
      else if (b < 0x80)
        appendHex(b, buffer);
      else if (b < 0xE0) {
        appendHex(b, buffer);
        appendHex(bais.read(), buffer);
      } else if (b < 0xF0) {
        appendHex(b, buffer);
        appendHex(bais.read(), buffer);
        appendHex(bais.read(), buffer);
      }

      b = bais.read();
    }

    // return encoded string.
    return buffer.toString();
  }

  private static void appendHex(int b, StringBuffer sb) {
    sb.append('%');
    if (b < 16) sb.append('0');
    sb.append(Integer.toHexString(b));
  }
}
