/*
 * Stores a color as four signed byte channels and converts between them and text. setColorString
 * parses named, rgb(), rgba(), three- or six-digit hex or transparent text through stringToColor
 * and copies the parsed channels in. Every channel setter marks the text dirty, so getColorString
 * later rebuilds it in rgba() form. The caller's original text is therefore replaced: after
 * setColorString("#ff0000") the getter returns "rgba(255,0,0,1.0)". Named colors come from a
 * static table that the first parse fills and that all instances share.
 */
package com.lorvotor.system.uicore.media;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.Convert;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.util.StringHelper;

public class Color
{
	/**
	 * The channels are signed Java bytes, so 255 is stored as -1, and updateColorString masks with
	 * 0xFF to print values from 0 to 255.
	 */
	private byte _a = 0;
	private byte _r = 0;
	private byte _g = 0;
	private byte _b = 0;
	/**
	 * This holds either the text last passed to setColorString or the last rebuilt rgba() text,
	 * and it is rebuilt only while _stringDirty is true.
	 */
	private String _colorString = "";

	/**
	 * Starting dirty makes a new Color's getColorString return "rgba(0,0,0,0.0)" instead of the
	 * empty string.
	 */
	private boolean _stringDirty = true;
	
	public Color()
	{
		
	}
	
	/**
	 * Each setter marks the text dirty, so the first getColorString on the result renders these
	 * channel values.
	 */
	public static Color fromArgb(byte a, byte r, byte g, byte b) {
		Color color = new Color();
		color.setA(a);
		color.setB(b);
		color.setG(g);
		color.setR(r);
		
		color._stringDirty = true;
		
		return color;
	}
	
	/**
	 * Maps lowercase color names to six-digit hex text without '#', and stays null until the first
	 * stringToColor call fills it.
	 */
	private static Dictionary__2<String, String> _wellKnownColors;

	/**
	 * Parses a named, rgba(), rgb() or hex color string.
	 */
	private Color stringToColor(String stringColor)
	{
		// The table is filled only once, on first use, and later calls only look names up.
		if (_wellKnownColors == null)
		{
			_wellKnownColors = new Dictionary__2<String, String>(new TypeInfo(String.class), new TypeInfo(String.class));
			_wellKnownColors.add("aliceblue", "f0f8ff");
			_wellKnownColors.add("antiquewhite", "faebd7");
			_wellKnownColors.add("aqua", "00ffff");
			_wellKnownColors.add("aquamarine", "7fffd4");
			_wellKnownColors.add("azure", "f0ffff");
			_wellKnownColors.add("beige", "f5f5dc");
			_wellKnownColors.add("bisque", "ffe4c4");
			_wellKnownColors.add("black", "000000");
			_wellKnownColors.add("blanchedalmond", "ffebcd");
			_wellKnownColors.add("blue", "0000ff");
			_wellKnownColors.add("blueviolet", "8a2be2");
			_wellKnownColors.add("brown", "a52a2a");
			_wellKnownColors.add("burlywood", "deb887");
			_wellKnownColors.add("cadetblue", "5f9ea0");
			_wellKnownColors.add("chartreuse", "7fff00");
			_wellKnownColors.add("chocolate", "d2691e");
			_wellKnownColors.add("coral", "ff7f50");
			_wellKnownColors.add("cornflowerblue", "6495ed");
			_wellKnownColors.add("cornsilk", "fff8dc");
			_wellKnownColors.add("crimson", "dc143c");
			_wellKnownColors.add("cyan", "00ffff");
			_wellKnownColors.add("darkblue", "00008b");
			_wellKnownColors.add("darkcyan", "008b8b");
			_wellKnownColors.add("darkgoldenrod", "b8860b");
			_wellKnownColors.add("darkgray", "a9a9a9");
			_wellKnownColors.add("darkgreen", "006400");
			_wellKnownColors.add("darkkhaki", "bdb76b");
			_wellKnownColors.add("darkmagenta", "8b008b");
			_wellKnownColors.add("darkolivegreen", "556b2f");
			_wellKnownColors.add("darkorange", "ff8c00");
			_wellKnownColors.add("darkorchid", "9932cc");
			_wellKnownColors.add("darkred", "8b0000");
			_wellKnownColors.add("darksalmon", "e9967a");
			_wellKnownColors.add("darkseagreen", "8fbc8f");
			_wellKnownColors.add("darkslateblue", "483d8b");
			_wellKnownColors.add("darkslategray", "2f4f4f");
			_wellKnownColors.add("darkturquoise", "00ced1");
			_wellKnownColors.add("darkviolet", "9400d3");
			_wellKnownColors.add("deeppink", "ff1493");
			_wellKnownColors.add("deepskyblue", "00bfff");
			_wellKnownColors.add("dimgray", "696969");
			_wellKnownColors.add("dodgerblue", "1e90ff");
			_wellKnownColors.add("feldspar", "d19275");
			_wellKnownColors.add("firebrick", "b22222");
			_wellKnownColors.add("floralwhite", "fffaf0");
			_wellKnownColors.add("forestgreen", "228b22");
			_wellKnownColors.add("fuchsia", "ff00ff");
			_wellKnownColors.add("gainsboro", "dcdcdc");
			_wellKnownColors.add("ghostwhite", "f8f8ff");
			_wellKnownColors.add("gold", "ffd700");
			_wellKnownColors.add("goldenrod", "daa520");
			_wellKnownColors.add("gray", "808080");
			_wellKnownColors.add("green", "008000");
			_wellKnownColors.add("greenyellow", "adff2f");
			_wellKnownColors.add("honeydew", "f0fff0");
			_wellKnownColors.add("hotpink", "ff69b4");
			_wellKnownColors.add("indianred", "cd5c5c");
			_wellKnownColors.add("indigo", "4b0082");
			_wellKnownColors.add("ivory", "fffff0");
			_wellKnownColors.add("khaki", "f0e68c");
			_wellKnownColors.add("lavender", "e6e6fa");
			_wellKnownColors.add("lavenderblush", "fff0f5");
			_wellKnownColors.add("lawngreen", "7cfc00");
			_wellKnownColors.add("lemonchiffon", "fffacd");
			_wellKnownColors.add("lightblue", "add8e6");
			_wellKnownColors.add("lightcoral", "f08080");
			_wellKnownColors.add("lightcyan", "e0ffff");
			_wellKnownColors.add("lightgoldenrodyellow", "fafad2");
			_wellKnownColors.add("lightgrey", "d3d3d3");
			_wellKnownColors.add("lightgreen", "90ee90");
			_wellKnownColors.add("lightpink", "ffb6c1");
			_wellKnownColors.add("lightsalmon", "ffa07a");
			_wellKnownColors.add("lightseagreen", "20b2aa");
			_wellKnownColors.add("lightskyblue", "87cefa");
			_wellKnownColors.add("lightslateblue", "8470ff");
			_wellKnownColors.add("lightslategray", "778899");
			_wellKnownColors.add("lightsteelblue", "b0c4de");
			_wellKnownColors.add("lightyellow", "ffffe0");
			_wellKnownColors.add("lime", "00ff00");
			_wellKnownColors.add("limegreen", "32cd32");
			_wellKnownColors.add("linen", "faf0e6");
			_wellKnownColors.add("magenta", "ff00ff");
			_wellKnownColors.add("maroon", "800000");
			_wellKnownColors.add("mediumaquamarine", "66cdaa");
			_wellKnownColors.add("mediumblue", "0000cd");
			_wellKnownColors.add("mediumorchid", "ba55d3");
			_wellKnownColors.add("mediumpurple", "9370d8");
			_wellKnownColors.add("mediumseagreen", "3cb371");
			_wellKnownColors.add("mediumslateblue", "7b68ee");
			_wellKnownColors.add("mediumspringgreen", "00fa9a");
			_wellKnownColors.add("mediumturquoise", "48d1cc");
			_wellKnownColors.add("mediumvioletred", "c71585");
			_wellKnownColors.add("midnightblue", "191970");
			_wellKnownColors.add("mintcream", "f5fffa");
			_wellKnownColors.add("mistyrose", "ffe4e1");
			_wellKnownColors.add("moccasin", "ffe4b5");
			_wellKnownColors.add("navajowhite", "ffdead");
			_wellKnownColors.add("navy", "000080");
			_wellKnownColors.add("oldlace", "fdf5e6");
			_wellKnownColors.add("olive", "808000");
			_wellKnownColors.add("olivedrab", "6b8e23");
			_wellKnownColors.add("orange", "ffa500");
			_wellKnownColors.add("orangered", "ff4500");
			_wellKnownColors.add("orchid", "da70d6");
			_wellKnownColors.add("palegoldenrod", "eee8aa");
			_wellKnownColors.add("palegreen", "98fb98");
			_wellKnownColors.add("paleturquoise", "afeeee");
			_wellKnownColors.add("palevioletred", "d87093");
			_wellKnownColors.add("papayawhip", "ffefd5");
			_wellKnownColors.add("peachpuff", "ffdab9");
			_wellKnownColors.add("peru", "cd853f");
			_wellKnownColors.add("pink", "ffc0cb");
			_wellKnownColors.add("plum", "dda0dd");
			_wellKnownColors.add("powderblue", "b0e0e6");
			_wellKnownColors.add("purple", "800080");
			_wellKnownColors.add("red", "ff0000");
			_wellKnownColors.add("rosybrown", "bc8f8f");
			_wellKnownColors.add("royalblue", "4169e1");
			_wellKnownColors.add("saddlebrown", "8b4513");
			_wellKnownColors.add("salmon", "fa8072");
			_wellKnownColors.add("sandybrown", "f4a460");
			_wellKnownColors.add("seagreen", "2e8b57");
			_wellKnownColors.add("seashell", "fff5ee");
			_wellKnownColors.add("sienna", "a0522d");
			_wellKnownColors.add("silver", "c0c0c0");
			_wellKnownColors.add("skyblue", "87ceeb");
			_wellKnownColors.add("slateblue", "6a5acd");
			_wellKnownColors.add("slategray", "708090");
			_wellKnownColors.add("snow", "fffafa");
			_wellKnownColors.add("springgreen", "00ff7f");
			_wellKnownColors.add("steelblue", "4682b4");
			_wellKnownColors.add("tan", "d2b48c");
			_wellKnownColors.add("teal", "008080");
			_wellKnownColors.add("thistle", "d8bfd8");
			_wellKnownColors.add("tomato", "ff6347");
			_wellKnownColors.add("turquoise", "40e0d0");
			_wellKnownColors.add("violet", "ee82ee");
			_wellKnownColors.add("violetred", "d02090");
			_wellKnownColors.add("wheat", "f5deb3");
			_wellKnownColors.add("white", "ffffff");
			_wellKnownColors.add("whitesmoke", "f5f5f5");
			_wellKnownColors.add("yellow", "ffff00");
			_wellKnownColors.add("yellowgreen", "9acd32");
		}
	
	  // Alpha starts fully opaque (255, stored as -1), and only the rgba branch and the
	  // transparent case change it.
	  Color color = new Color();
	  color.setA((byte)255);//FF
	
	  // Spaces are removed and case is folded only for the name checks. The rgb, rgba and hex
	  // checks below work on stringColor, which is replaced only when a name matches.
	  String normalized = stringColor.replace(" ", "").toLowerCase();
	
	  // transparent returns a new all-zero color and skips the opaque default above.
	  if ("transparent".equals(normalized))
	  {
	    Color transparentColor = new Color();
	    transparentColor.setA((byte)0);
	    transparentColor.setR((byte)0);
	    transparentColor.setG((byte)0);
	    transparentColor.setB((byte)0);
	    return transparentColor;
	  }
	
	  // A matching name swaps in its hex digits, which then fall through to the hex branch because
	  // they have no rgb prefix.
	  if (_wellKnownColors.containsKey(normalized))
	  {
	    stringColor = _wellKnownColors.getItem(normalized);
	  }

	  // lastIndexOf(prefix, 0) == 0 holds only when the string starts with the prefix. rgba must
	  // be tested before rgb because every rgba string also starts with rgb.
	  if (stringColor.lastIndexOf("rgba", 0) == 0)
	  {
	    stringColor = stringColor.replace("rgba", "");
	    stringColor = stringColor.replace(" ", "");
	    stringColor = stringColor.replace("(", "");
	    stringColor = stringColor.replace(")", "");
	    // This needs at least four comma-separated fields: fewer throws
	    // ArrayIndexOutOfBoundsException, and a non-integer channel throws NumberFormatException.
	    String[] chanels = StringHelper.split(stringColor,',');
	    // Integer values are cast to byte without a range check, so 255 becomes -1 and 256 wraps
	    // to 0.
	    color.setR((byte)Integer.parseInt(chanels[0]));
	    color.setG((byte)Integer.parseInt(chanels[1]));
	    color.setB((byte)Integer.parseInt(chanels[2]));
	    // Alpha is a fraction scaled by 255 and truncated, so 0.5 gives 127.5, which is cast to
	    // 127, and 1 gives 255, which is stored as -1.
	    color.setA((byte)(Double.parseDouble(chanels[3]) * 255));
	  }
	  else if (stringColor.lastIndexOf("rgb", 0) == 0)
	  {
	    // This branch parses like rgba but with three fields, and alpha keeps the opaque default.
	    stringColor = stringColor.replace("rgb", "");
	    stringColor = stringColor.replace(" ", "");
	    stringColor = stringColor.replace("(", "");
	    stringColor = stringColor.replace(")", "");
	    String[] chanels = StringHelper.split(stringColor,',');
	    color.setR((byte)Integer.parseInt(chanels[0]));
	    color.setG((byte)Integer.parseInt(chanels[1]));
	    color.setB((byte)Integer.parseInt(chanels[2]));
	  }
	  else
	  {
	    // Any other text is treated as hex: the '#' and spaces are dropped, and the remaining
	    // length picks the format.
	    stringColor = stringColor.replace("#", "");
	    stringColor = stringColor.replace(" ", "");
	
	    if (stringColor.length() == 6)
	    {
	      // Six digits are read as two-character slices at offsets 0, 2 and 4, each parsed in base
	      // 16, so 1a2b3c gives 26, 43 and 60.
	      color.setR((byte)Convert.toInt32(StringHelper.substring(stringColor, 0,2),16));
	      color.setG((byte)Convert.toInt32(StringHelper.substring(stringColor, 2,2),16));
	      color.setB((byte)Convert.toInt32(StringHelper.substring(stringColor, 4,2),16));
	    }
	    else if (stringColor.length() == 3)
	    {
	      // Each of the three digits is doubled before parsing, so abc reads as aa, bb and cc,
	      // which gives 170, 187 and 204.
	      color.setR((byte)Convert.toInt32(StringHelper.substring(stringColor, 0,1) + StringHelper.substring(stringColor, 0,1),16));
	      color.setG((byte)Convert.toInt32(StringHelper.substring(stringColor, 1,1) + StringHelper.substring(stringColor,1, 1),16));
	      color.setB((byte)Convert.toInt32(StringHelper.substring(stringColor, 2,1) + StringHelper.substring(stringColor, 2,1),16));
	    }
	  }
	
	  // Hex text of any other length leaves R, G and B at 0 with alpha 255, so the result is
	  // opaque black.
	  return color;
	}

	/**
	 * The text is rebuilt from the current channels, so R=-1, G=-128, B=0 and A=-1 give
	 * "rgba(255,128,0,1.0)".
	 */
	private void updateColorString()
	{
		// Channels print as unsigned values from 0 to 255, and alpha prints as a fraction of 255.
		_colorString = "rgba(" + (_r & 0xFF) + "," + (_g & 0xFF) + "," + (_b & 0xFF) + "," + ((_a & 0xFF) / 255.0) + ")";
	}
	
	/**
	 * Parses _colorString into a temporary Color and copies its channels in through the setters,
	 * which leave _stringDirty true so the text is regenerated on the next getColorString. A null
	 * string makes stringToColor throw NullPointerException at its first replace call.
	 */
	private void updateColors()
	{
		Color color = stringToColor(_colorString);
		setA(color.getA());
		setB(color.getB());
		setG(color.getG());
		setR(color.getR());
	}
	
	
	//------------------------------
	// A Property 
	//------------------------------
	public byte setA( byte value )
	{
		// Math.round widens the byte to float and returns the same whole number, so the stored
		// byte equals the argument, and marking the text dirty is what makes the change visible in
		// getColorString.
		this._a = (byte)Math.round(value);
		this._stringDirty = true;
		return value; 
	}
	
	public byte getA()
	{
		return this._a;
	}

	//------------------------------
	// B Property 
	//------------------------------
	public byte setB( byte value )
	{
		// This uses the same widening round trip as setA, so the stored byte is the argument
		// unchanged.
		this._b = (byte)Math.round(value);
		this._stringDirty = true;
		return value; 
	}
	
	public byte getB()
	{
		return this._b;
	}	
	
	//------------------------------
	// ColorString Property 
	//------------------------------
	public String setColorString( String value )
	{
		// The text is stored first and then parsed at once, so text that cannot be parsed throws
		// after _colorString already holds it, with the channels left unchanged.
		this._colorString = value;	
		updateColors();
		
		return value; 
	}
	
	/**
	 * Returns the color as an rgba() string, rebuilding it when a channel has changed.
	 */
	public String getColorString()
	{
		// Clearing the flag here means repeated calls return the same String object until a
		// channel setter runs again, and the reference checks in Brush and GradientStop rely on
		// that.
		if( this._stringDirty )
		{
			this._stringDirty = false;
			updateColorString();
		}
		
		return this._colorString;
	}	
	
	//------------------------------
	// G Property 
	//------------------------------
	public byte setG( byte value )
	{
		this._g = (byte)Math.round(value);
		this._stringDirty = true;
		return value; 
	}
	
	public byte getG()
	{
		return this._g;
	}
	
	//------------------------------
	// R Property 
	//------------------------------
	public byte setR( byte value )
	{
		this._r = (byte)Math.round(value);
		this._stringDirty = true;
		return value; 
	}
	
	public byte getR()
	{
		return this._r;
	}	
}
