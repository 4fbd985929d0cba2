/* Stand-in for com.mazenrashed.printooth.data.printable.TextPrintable of the Printooth Bluetooth printer library
 * (not served here; the printer is a device): a text with its print settings. Only the members the app calls. */
package com.mazenrashed.printooth.data.printable;

public class TextPrintable implements Printable
{
    private final String text;
    private final byte alignment;
    private final byte emphasizedMode;
    private final byte fontSize;
    private final byte characterCode;
    private final int newLinesAfter;

    /**
     * The settings are only stored in this stub; nothing reads them or turns them into printer
     * bytes, unlike the library's TextPrintable, which encodes them for the printer.
     */
    private TextPrintable(Builder builder)
    {
        text = builder.text;
        alignment = builder.alignment;
        emphasizedMode = builder.emphasizedMode;
        fontSize = builder.fontSize;
        characterCode = builder.characterCode;
        newLinesAfter = builder.newLinesAfter;
    }

    public static class Builder
    {
        private String text = "";
        private byte alignment;
        private byte emphasizedMode;
        private byte fontSize;
        private byte characterCode;
        private int newLinesAfter;

        public Builder setText(String text)
        {
            this.text = text;
            return this;
        }

        public Builder setAlignment(byte alignment)
        {
            this.alignment = alignment;
            return this;
        }

        public Builder setEmphasizedMode(byte emphasizedMode)
        {
            this.emphasizedMode = emphasizedMode;
            return this;
        }

        public Builder setFontSize(byte fontSize)
        {
            this.fontSize = fontSize;
            return this;
        }

        public Builder setCharacterCode(byte characterCode)
        {
            this.characterCode = characterCode;
            return this;
        }

        public Builder setNewLinesAfter(int newLinesAfter)
        {
            this.newLinesAfter = newLinesAfter;
            return this;
        }

        public TextPrintable build()
        {
            return new TextPrintable(this);
        }
    }
}
