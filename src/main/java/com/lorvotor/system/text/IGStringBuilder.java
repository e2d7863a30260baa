package com.lorvotor.system.text;

/// <summary>
/// Represents a stringbuilder class.
/// </summary>
public class IGStringBuilder
{
    private StringBuilder _inner = new StringBuilder();

    public IGStringBuilder()
    {
    }

    /// <summary>
    /// Appends a char to the builder.
    /// </summary>
    /// <param name="val">char to be appended.</param>
    /// <returns>self.</returns>

    public IGStringBuilder append(char val)
    {
        _inner.append(val);

        return this;
    }

    /// <summary>
    /// Appends a IGStringBuilder to the builder.
    /// </summary>
    /// <param name="val">IGStringBuilder to be appended.</param>
    /// <returns>self.</returns>
    public IGStringBuilder append(IGStringBuilder val)
    {
        // Takes the other builder's current text first, so passing this builder itself doubles its
        // content. A null argument throws NullPointerException.
        _inner.append(val.toString());

        return this;
    }

    /// <summary>
    /// Appends a string to the builder.
    /// </summary>
    /// <param name="val">string to be appended.</param>
    /// <returns>self.</returns>
    public IGStringBuilder append(String val)
    {
        // A null string appends the text "null", as StringBuilder does.
        _inner.append(val);

        return this;
    }

    /// <summary>
    /// Appends a string to the builder, adding a new line after.
    /// </summary>
    /// <param name="val">string to be appended.</param>
    /// <returns>self.</returns>
    public IGStringBuilder appendLine(String val)
    {
        // Ends the line with "\n" only, never the platform separator. A null value gives "null\n".
        _inner.append(val + "\n");

        return this;
    }

    /// <summary>
    /// Inserts a char at the specified index.
    /// </summary>
    /// <param name="index">index of element.</param>
    /// <param name="val">char to be inserted.</param>
    /// <returns>self.</returns>
    public IGStringBuilder insert(int index, char val)
    {
        // index must lie between 0 and the current length, or StringIndexOutOfBoundsException is
        // thrown.
        _inner.insert(index, val);

        return this;
    }

    /// <summary>
    /// Inserts a string at the specified index.
    /// </summary>
    /// <param name="index">index of element.</param>
    /// <param name="val">string to be inserted.</param>
    /// <returns>self.</returns>
    public IGStringBuilder insert(int index, String val)
    {
        _inner.insert(index, val);

        return this;
    }

    /// <summary>
    /// Removes a substring at the specified index.
    /// </summary>
    /// <param name="startIndex">Index to start from.</param>
    /// <param name="length">The number of elements to remove.</param>
    /// <returns>self.</returns>
    public IGStringBuilder remove(int startIndex, int length)
    {
        // Takes a length, not an end index: remove(2, 3) on "abcdefg" leaves "abfg". An end past
        // the content is clipped by delete, and a negative start throws.
        _inner.delete(startIndex, startIndex + length);

        return this;
    }

    /// <summary>
    /// Converts the builder to a string.
    /// </summary>
    /// <returns>string with the contents of the builder.</returns>
    public String toString()
    {
        return _inner.toString();
    }
}
