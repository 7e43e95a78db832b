/*
 * Highlights a Swing styled document as bracketed tags like [b] or [/table], %-delimited
 * parameters and the bare words testcase, do, check and and are typed or deleted. Inserts and
 * removes store text with plain attributes, pick a region around the edit, clear it, then run
 * checkForKeyword at each position through the shared currentPos field. The region is widened
 * towards nearby '[', ']' or '%' on every remove, and on inserts that hold such a character or
 * whitespace. checkForKeyword uses the scan helpers to find the enclosing tag, parameter or word
 * and passes its range to setStyle or setStyleParam. Public helpers wrap ranges in tag pairs or
 * insert image, table and list skeletons.
 */
package com.zenrano.xcommon;

import java.awt.Color;

import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Segment;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * CPseudoHtml Document that highlights pseudo-HTML tags and parameters while
 * the text is typed or removed.
 */
public class CPseudoHtmlDocument extends DefaultStyledDocument {
    /**
     * Left empty, so applying it with replace set to true strips any highlight; inserted text and
     * every restyled region start from it.
     */
    private final SimpleAttributeSet attrNormal = new SimpleAttributeSet();
    private final SimpleAttributeSet attrBold = new SimpleAttributeSet();
    private final SimpleAttributeSet attrItalic = new SimpleAttributeSet();
    private final SimpleAttributeSet attrUnderline = new SimpleAttributeSet();
    private final SimpleAttributeSet attrPresentation = new SimpleAttributeSet();
    private final SimpleAttributeSet attrTable = new SimpleAttributeSet();
    private final SimpleAttributeSet attrTr = new SimpleAttributeSet();
    private final SimpleAttributeSet attrTd = new SimpleAttributeSet();
    private final SimpleAttributeSet attrUl = new SimpleAttributeSet();
    private final SimpleAttributeSet attrOl = new SimpleAttributeSet();
    private final SimpleAttributeSet attrLi = new SimpleAttributeSet();
    private final SimpleAttributeSet attrFireBrick = new SimpleAttributeSet();
    private final SimpleAttributeSet attrSteelBlue = new SimpleAttributeSet();
    private final SimpleAttributeSet attrChocolate = new SimpleAttributeSet();
    private final SimpleAttributeSet attrDarkSeaGreen = new SimpleAttributeSet();
    private final SimpleAttributeSet attrDimGray = new SimpleAttributeSet();
    private final SimpleAttributeSet attrGoldenRod = new SimpleAttributeSet();
    private final SimpleAttributeSet attrSienna = new SimpleAttributeSet();
    /**
     * Never given attributes, like attrAbbr below, so [tbd] and [abbr] tags end up unhighlighted,
     * because setStyle always replaces existing attributes.
     */
    private final SimpleAttributeSet attrTbd = new SimpleAttributeSet();
    private final SimpleAttributeSet attrAbbr = new SimpleAttributeSet();
    private final SimpleAttributeSet attrImg = new SimpleAttributeSet();
    private final SimpleAttributeSet attrUrl = new SimpleAttributeSet();
    private final SimpleAttributeSet attrParam = new SimpleAttributeSet();
    /**
     * Gets a colour only when highlightPDNL is true; otherwise it stays empty and the pseudo code
     * words look like normal text.
     */
    private final SimpleAttributeSet attrPDNL = new SimpleAttributeSet();
    private final SimpleAttributeSet attrDefault = new SimpleAttributeSet();
    /**
     * Used to read and restore the caret and to swap the pane's document while a region is
     * restyled.
     */
    JTextPane textPane;
    boolean highlightPDNL;
    /**
     * Written by the insertString and remove loops just before each checkForKeyword call, so it
     * acts as that method's position argument.
     */
    private int currentPos = 0;

    /**
     * Constructor
     * @param _textPane
     */
    public CPseudoHtmlDocument(final JTextPane _textPane) {
        // Passes false, so the pseudo code words are not coloured in documents built this way.
        this(_textPane, false);
    }

    /**
     * Constructor
     * @param _textPane
     * @param _isPDL
     */
    public CPseudoHtmlDocument(final JTextPane _textPane, final boolean _isPDL) {
        // Set the Textpane (needed to get caret position)
        textPane = _textPane;

        // If we are building a PDL dialog, we can highlight pdnl text
        highlightPDNL = _isPDL;

        // Bold
        StyleConstants.setForeground(attrBold, IConstantsStyle.COLOR_BOLD);
        // Every tag set configured here gets a foreground colour from IConstantsStyle plus bold,
        // so the tag kinds differ only by colour.
        StyleConstants.setBold(attrBold, true);

        // Italic
        StyleConstants.setForeground(attrItalic, IConstantsStyle.COLOR_ITALIC);
        StyleConstants.setBold(attrItalic, true);

        // Underline
        StyleConstants.setForeground(attrUnderline, IConstantsStyle.COLOR_UNDERLINE);
        StyleConstants.setBold(attrUnderline, true);

        // Pre/Cmd (Presentation)
        StyleConstants.setForeground(attrPresentation, IConstantsStyle.COLOR_PRESENTATION);
        StyleConstants.setBold(attrPresentation, true);

        // Table
        StyleConstants.setForeground(attrTable, IConstantsStyle.COLOR_TABLE);
        StyleConstants.setBold(attrTable, true);

        // tr
        StyleConstants.setForeground(attrTr, IConstantsStyle.COLOR_TR);
        StyleConstants.setBold(attrTr, true);

        // td
        StyleConstants.setForeground(attrTd, IConstantsStyle.COLOR_TD);
        StyleConstants.setBold(attrTd, true);

        // ul
        StyleConstants.setForeground(attrUl, IConstantsStyle.COLOR_UL);
        StyleConstants.setBold(attrUl, true);

        // ol
        StyleConstants.setForeground(attrOl, IConstantsStyle.COLOR_OL);
        StyleConstants.setBold(attrOl, true);

        // li
        StyleConstants.setForeground(attrLi, IConstantsStyle.COLOR_LI);
        StyleConstants.setBold(attrLi, true);

        // a
        StyleConstants.setForeground(attrUrl, IConstantsStyle.COLOR_URL);
        StyleConstants.setBold(attrUrl, true);

        // img
        StyleConstants.setForeground(attrImg, IConstantsStyle.COLOR_IMG);
        StyleConstants.setBold(attrImg, true);
        
        // Font Firebrick
        StyleConstants.setForeground(attrFireBrick, IConstantsStyle.COLOR_FIREBRICK);
        StyleConstants.setBold(attrFireBrick, true);

        // Font SteelBlue
        StyleConstants.setForeground(attrSteelBlue, IConstantsStyle.COLOR_STEELBLUE);
        StyleConstants.setBold(attrSteelBlue, true);

        // Font Chocolate
        StyleConstants.setForeground(attrChocolate, IConstantsStyle.COLOR_CHOCOLATE);
        StyleConstants.setBold(attrChocolate, true);

        // Font DarkSeaGreen
        StyleConstants.setForeground(attrDarkSeaGreen, IConstantsStyle.COLOR_DARKSEAGREEN);
        StyleConstants.setBold(attrDarkSeaGreen, true);

        // Font DimGray
        StyleConstants.setForeground(attrDimGray, IConstantsStyle.COLOR_DIMGRAY);
        StyleConstants.setBold(attrDimGray, true);

        // Font GoldenRod
        StyleConstants.setForeground(attrGoldenRod, IConstantsStyle.COLOR_GOLDENROD);
        StyleConstants.setBold(attrGoldenRod, true);

        // Font Sienna
        StyleConstants.setForeground(attrSienna, IConstantsStyle.COLOR_SIENNA);
        StyleConstants.setBold(attrSienna, true);

        // Format for Parameter
        StyleConstants.setForeground(attrParam, IConstantsStyle.COLOR_PARAM);
        StyleConstants.setBold(attrParam, true);

        // Format for Command
        if (highlightPDNL) {
            // This is the only place attrPDNL receives attributes.
            StyleConstants.setForeground(attrPDNL, IConstantsStyle.COLOR_PDNL);
            StyleConstants.setBold(attrPDNL, true);
        }

        // Default
        StyleConstants.setForeground(attrDefault, new Color(150, 150, 0));
        StyleConstants.setBold(attrDefault, true);
    }

    /**
     * Override the getText to catch problems with the length indices.
     * @param _offset
     * @param _length
     * @param _txt
     */
    @Override
    public void getText(final int _offset, final int _length, final Segment _txt) {
        // a negative length is reported and replaced by 0
        if (_length < 0)
            System.err.println(">>>>>Getting rid of negative length " + _length);

        try {
            // Clamps a negative length to 0; any exception from the superclass is printed and
            // swallowed, so callers never see a failure and get the segment as it was left.
            super.getText(_offset, Math.max(_length, 0), _txt);
        } catch (Exception _e) {
            System.err.println(">>>>>" + new Exception("Offset/length/text: " + _offset + "/"
                    + _length));
            System.err.println(">>>>>" + _e);
        }
    }

    /**
     * Method to determine the type of token to enter.
     */
    private void checkForKeyword(@SuppressWarnings("unused") boolean insert) {
        // Get current char
        char currentChar = ' ';
        try {
            // If the read fails the character stays a space, which sends control to the final else
            // branch.
            currentChar = getText(currentPos, 1).charAt(0);
        } catch (BadLocationException e) {
        }

        // Now format depending on character.

        int preceedingStartTag;
        int nextStopTag;
        int preceedingPercentTag;
        int nextPercentTag;
        int preceedingSpace;
        int nextSpace;

        // Is a [
        if (currentChar == '[') {
            // Strict search: -1 when whitespace, '[' or '%' comes first, which setStyle ignores
            // because it needs a stop above 0 and above the start. Example: "[b]" at 0 gives stop
            // 2 and setStyle(0, 2) makes it bold.
            nextStopTag = getNextStop(currentPos + 1, true);
            setStyle(currentPos, nextStopTag);

        } else if (currentChar == ']') {
            // Mirror of the '[' case, scanning back from the character before the ']'.
            preceedingStartTag = getPreceedingStart(currentPos - 1, true);
            setStyle(preceedingStartTag, currentPos);

        } else if (currentChar == '%') {
            // Only the text between the two '%' signs is styled, never the signs. Example: "%abc%"
            // at 0 gives next percent 4 and setStyleParam(1, 3) styles "abc".
            nextPercentTag = getNextPercent(currentPos + 1, true);
            if (nextPercentTag >= 0)
                setStyleParam(currentPos + 1, nextPercentTag - 1);

        } else {
            // Search '['
            preceedingStartTag = getPreceedingStart(currentPos - 1, true);
            nextStopTag = getNextStop(currentPos, true);
            if (preceedingStartTag >= 0 && nextStopTag >= 0)
                setStyle(preceedingStartTag, nextStopTag);

            // Search '%'
            preceedingPercentTag = getPreceedingPercent(currentPos - 1, true);
            nextPercentTag = getNextPercent(currentPos, true);
            if (preceedingPercentTag >= 0 && nextPercentTag >= 0)
                setStyleParam(preceedingPercentTag + 1, nextPercentTag - 1);

            // Is just another character
            preceedingSpace = getPreceedingSpace(currentPos - 1, true);
            nextSpace = getNextSpace(currentPos, true);
            if (preceedingSpace >= 0 && nextSpace >= 0) {
                // If preceeding space is 0, return default start value
                if (preceedingSpace == 0)
                    preceedingSpace--;
                // The range excludes the bounding whitespace; a one-character word yields start
                // equal to stop, which setStyle rejects.
                setStyle(preceedingSpace + 1, nextSpace - 1);
            }
        }
    }

    /**
     * Helper method to get the preceeding '['. if strict = true, abort at
     * tokens ']','%' or whitespace. otherwise, skip those tokens.
     * @param _offset
     * @param _strict
     * @return
     */
    private int getPreceedingStart(int _offset, boolean _strict) {
        // Scans backward from _offset inclusive. Strict mode returns -1 on ']', '%' or whitespace
        // and when the start is reached; non-strict mode passes over them and returns 0 when no
        // '[' exists. A negative offset skips the loop; read errors are printed and the scan
        // continues.
        char charAt;
        for (int i = _offset; i >= 0; i--) {
            try {
                charAt = getText(i, 1).charAt(0);
                if (charAt == '[')
                    return i;

                // not '['
                if (charAt == ']' || charAt == '%' || charAt == ' ' || charAt == '\n' || charAt == '\r'
                        || charAt == '\t') {
                    if (_strict)
                        return -1;
                }
            } catch (BadLocationException e) {
                e.printStackTrace();
            }
        }
        if (_strict)
            return -1;
        else
            return 0;
    }

    /**
     * Helper method to get the next ']'. if strict = true, abort at tokens
     * '[','%' or whitespace. otherwise, skip those tokens.
     * @param _offset
     * @param _strict
     * @return
     */
    private int getNextStop(int _offset, boolean _strict) {
        // Scans forward with no bound until ']', a strict abort, or a BadLocationException past
        // the content. At that end strict mode returns -1 and non-strict returns i - 1, the last
        // index read.
        char charAt;
        for (int i = _offset;; i++) {
            try {
                charAt = getText(i, 1).charAt(0);
                if (charAt == ']')
                    return i;

                // not ']'
                if (charAt == '[' || charAt == '%' || charAt == ' ' || charAt == '\n' || charAt == '\r'
                        || charAt == '\t') {
                    if (_strict)
                        return -1;
                }

            } catch (BadLocationException e) {
                if (_strict)
                    return -1;
                else
                    return i - 1;
            }
        }
    }

    /**
     * Helper method to get the preceeding '%'. if strict = true, abort at
     * whitespace. otherwise, skip it.
     * @param _offset
     * @param _strict
     * @return
     */
    private int getPreceedingPercent(int _offset, boolean _strict) {
        // Unlike the bracket scan, only whitespace aborts a strict search, so brackets inside a
        // parameter are passed over.
        char charAt;
        for (int i = _offset; i >= 0; i--) {
            try {
                charAt = getText(i, 1).charAt(0);
                if (charAt == '%') {
                    return i;

                } else { // not '%'
                    if (charAt == ' ' || charAt == '\n' || charAt == '\r' || charAt == '\t') {
                        if (_strict)
                            return -1;
                    }
                }
            } catch (BadLocationException e) {
                e.printStackTrace();
            }
        }
        if (_strict)
            return -1;
        else
            return 0;
    }

    /**
     * Helper method to get the next '%'. if strict = true, abort at
     * whitespace. otherwise, skip it.
     * @param _offset
     * @param _strict
     * @return
     */
    private int getNextPercent(int _offset, boolean _strict) {
        // At the end non-strict mode returns i itself, one past the last index read, not i - 1 as
        // getNextStop does.
        char charAt;
        for (int i = _offset;; i++) {
            try {
                charAt = getText(i, 1).charAt(0);
                if (charAt == '%') {
                    return i;

                } else { // not '%'
                    if (charAt == ' ' || charAt == '\n' || charAt == '\r' || charAt == '\t') {
                        if (_strict)
                            return -1;
                    }
                }

            } catch (BadLocationException e) {
                if (_strict)
                    return -1;
                else
                    return i;
            }
        }
    }

    /**
     * Helper method to get the preceeding space
     * @param _offset
     * @param _strict
     * @return
     */
    private int getPreceedingSpace(int _offset, boolean _strict) {
        // Returns 0 whenever the start is reached, in both modes; checkForKeyword treats that as
        // no whitespace found.
        char charAt;
        for (int i = _offset; i >= 0; i--) {
            try {
                charAt = getText(i, 1).charAt(0);
                if (charAt == ' ' || charAt == '\n' || charAt == '\r' || charAt == '\t') {
                    return i;

                } else {
                    if (charAt == '%' || charAt == '[' || charAt == ']') {
                        if (_strict)
                            return -1;
                    }
                }
            } catch (BadLocationException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Helper method to get the next space
     * @param _offset
     * @param _strict
     * @return
     */
    private int getNextSpace(int _offset, boolean _strict) {
        // Reaching the end returns i - 1 whatever _strict is, so a word running to the end of the
        // text still gets a range.
        char charAt;
        for (int i = _offset;; i++) {
            try {
                charAt = getText(i, 1).charAt(0);
                if (charAt == ' ' || charAt == '\n' || charAt == '\r' || charAt == '\t') {
                    return i;
                } else {
                    if (charAt == '%' || charAt == '[' || charAt == ']') {
                        if (_strict)
                            return -1;
                    }
                }

            } catch (BadLocationException e) {
                return i - 1;
            }
        }
    }

    /**
     * Sets the style in the document
     * @param _startTag
     * @param _stopTag
     */
    private void setStyle(int _startTag, int _stopTag) {
        // Rejects the -1 results of strict scans and ranges shorter than two characters.
        if (_startTag >= 0 && _stopTag > 0 && _stopTag > _startTag) {
            int len = _stopTag - _startTag + 1;
            if (len > 0)
                try {
                    String tag = getText(_startTag, len);
                    // Trimming lets a range with edge whitespace still match, while attributes
                    // cover the whole range. Matching is exact and case-sensitive; opening and
                    // closing tags share a set, and the pseudo code words are bare words found by
                    // the word pass.
                    String s = tag.trim();
                    // Bold
                    if (s.equals("[b]") || s.equals("[/b]"))
                        setCharacterAttributes(_startTag, len, attrBold, true);
                    // Italic
                    else if (s.equals("[i]") || s.equals("[/i]"))
                        setCharacterAttributes(_startTag, len, attrItalic, true);
                    // Underline
                    else if (s.equals("[u]") || s.equals("[/u]"))
                        setCharacterAttributes(_startTag, len, attrUnderline, true);
                    // Presentation
                    else if (s.equals("[pre]") || s.equals("[/pre]"))
                        setCharacterAttributes(_startTag, len, attrPresentation, true);
                    // Anchor
                    else if (s.equals("[a]") || s.equals("[/a]")) 
                        setCharacterAttributes(_startTag, len, attrUrl, true);
                    // Image
                    else if (s.equals("[img]") || s.equals("[/img]"))
                        setCharacterAttributes(_startTag, len, attrImg, true);
                    // Table
                    else if (s.equals("[table]") || s.equals("[/table]"))
                        setCharacterAttributes(_startTag, len, attrTable, true);
                    // Table row
                    else if (s.equals("[tr]") || s.equals("[/tr]"))
                        setCharacterAttributes(_startTag, len, attrTr, true);
                    // Table data/header
                    else if (s.equals("[th]") || s.equals("[/th]") || s.equals("[td]") || s.equals("[/td]"))
                        setCharacterAttributes(_startTag, len, attrTd, true);
                    // Unnumbered list
                    else if (s.equals("[ul]") || s.equals("[/ul]"))
                        setCharacterAttributes(_startTag, len, attrUl, true);
                    // Numbered list
                    else if (s.equals("[ol]") || s.equals("[/ol]"))
                        setCharacterAttributes(_startTag, len, attrOl, true);
                    // list element
                    else if (s.equals("[li]") || s.equals("[/li]"))
                        setCharacterAttributes(_startTag, len, attrLi, true);
                    // Font firebrick
                    else if (s.equals("[firebrick]") || s.equals("[/firebrick]")) 
                        setCharacterAttributes(_startTag, len, attrFireBrick, true);
                    // Font steelblue
                    else if (s.equals("[steelblue]") || s.equals("[/steelblue]")) 
                        setCharacterAttributes(_startTag, len, attrSteelBlue, true);
                    // Font chocolate
                    else if (s.equals("[chocolate]") || s.equals("[/chocolate]")) 
                        setCharacterAttributes(_startTag, len, attrChocolate, true);
                   // Font darkseagreen
                    else if (s.equals("[darkseagreen]") || s.equals("[/darkseagreen]")) 
                        setCharacterAttributes(_startTag, len, attrDarkSeaGreen, true);
                    // Font dimgray
                    else if (s.equals("[dimgray]") || s.equals("[/dimgray]")) 
                        setCharacterAttributes(_startTag, len, attrDimGray, true);
                    // Font goldenrod
                    else if (s.equals("[goldenrod]") || s.equals("[/goldenrod]")) 
                        setCharacterAttributes(_startTag, len, attrGoldenRod, true);
                    // Font sienna
                    else if (s.equals("[sienna]") || s.equals("[/sienna]")) 
                        setCharacterAttributes(_startTag, len, attrSienna, true);
                    // To be defined tag
                    else if (s.equals("[tbd]") || s.equals("[/tbd]"))  
                        setCharacterAttributes(_startTag, len, attrTbd, true);
                    // Abbreviation tag
                    else if (s.equals("[abbr]") || s.equals("[/abbr]")) 
                        setCharacterAttributes(_startTag, len, attrAbbr, true);
                    // Pseudo Code Commands
                    else if (s.equals("testcase") || s.equals("do") || s.equals("check")
                            || s.equals("and"))
                        setCharacterAttributes(_startTag, len, attrPDNL, true);

                    // Default
                    else {
                        // Anything unmatched is reset to plain, so editing "[b]" into "[bx]"
                        // removes the bold.
                        setCharacterAttributes(_startTag, len, attrNormal, true);
                    }
                } catch (BadLocationException e1) {
                    e1.printStackTrace();
                }
        }
    }

    /**
     * Sets the parameter style in the document
     * @param _startTag
     * @param _stopTag
     */
    private void setStyleParam(int _startTag, int _stopTag) {
        // Start must be at least 1, leaving room for the opening '%'; stop equal to start allows a
        // one-character parameter.
        if (_startTag - 1 >= 0 && _stopTag - 1 >= 0 && _stopTag >= _startTag) {
            int len = _stopTag - _startTag + 1;
            if (len > 0)
                try {
                    // Always reads two characters, so a one-character parameter also reads the
                    // closing '%'. Text starting with "20" is left unstyled, and a failed read
                    // leaves the range unstyled without notice.
                    if (!getText(_startTag, 2).equals("20")) {
                        setCharacterAttributes(_startTag, len, attrParam, true);
                    }
                } catch (BadLocationException e) {
                }
        }
    }

    /**
     * Override the replace
     * @param offset
     * @param length
     * @param stringToInsert
     * @param attributeSet
     * @throws BadLocationException
     */
    @Override
    public void replace(int offset, int length, String stringToInsert, AttributeSet attributeSet)
            throws BadLocationException {

        // if replace collapses with deletion
        if (length >= 0) {
            // AbstractDocument.replace calls the overridden remove and insertString, so restyling
            // happens there; caller attributes are dropped and a negative length does nothing.
            super.replace(offset, length, stringToInsert, attrNormal);
        }
    }

    /**
     * Override the insertString method to support interactive formatting while
     * typing.
     * @param offset
     * @param stringToInsert
     * @param attributeSet
     * @exception BadLocationException
     */
    @Override
    public void insertString(int offset, String stringToInsert, AttributeSet attributeSet)
            throws BadLocationException {

        // Caller attributes are discarded; new text always starts plain.
        super.insertString(offset, stringToInsert, attrNormal);
        int strLen = stringToInsert.length();
        // check, if any format has to be done
        int rewindOffset = offset;
        int forwardOffset = offset;

        // Only these characters can open or close a tag, parameter or word; for other input the
        // region stays at the single offset, whose check re-styles its enclosing tag, parameter or
        // word.
        if (stringToInsert.indexOf("[") >= 0 || stringToInsert.indexOf("]") >= 0
                || stringToInsert.indexOf("%") >= 0 || stringToInsert.indexOf(" ") >= 0
                || stringToInsert.indexOf("\n") >= 0 || stringToInsert.indexOf("\r") >= 0
                 || stringToInsert.indexOf("\t") >= 0) {

            // define region to reformat.
            // first find the beginning of this paragraph.

            int precedingStart = getPreceedingStart(offset - 1, false);
            int precedingPercent = getPreceedingPercent(offset - 1, false);
            rewindOffset = Math.min(precedingStart, precedingPercent);

            // then find the end of this paragraph.
            int nextStop = getNextStop(offset + strLen + 1, false);
            int nextPercent = getNextPercent(offset + strLen + 1, false);
            forwardOffset = Math.max(nextStop, nextPercent);
        }

        // disable JTextPane formatting
        int caretPosition = textPane.getCaretPosition();
        textPane.setDocument(new DefaultStyledDocument());

        // Clearing first removes stale highlights before each position is re-evaluated. Example:
        // rewind 3 and forward 7 clear 5 characters and check positions 3 to 7.
        int thisLength = forwardOffset - rewindOffset + 1;
        if (thisLength > 0)
            setCharacterAttributes(rewindOffset, thisLength, attrNormal, true);

        for (int i = rewindOffset; i <= forwardOffset; i++) {
            // Hands the position to checkForKeyword through the shared field.
            currentPos = i;
            checkForKeyword(true);
        }

        // enable formatting from JTextPane
        textPane.setDocument(this);
        // Puts the caret back where it was before the pane's document was swapped.
        textPane.setCaretPosition(caretPosition);
    }

    /**
     * Override the remove method to support interactive formatting while
     * typing.
     * @param offset
     * @param length
     * @exception BadLocationException
     */
    @Override
    public void remove(int offset, int length) throws BadLocationException {
        // check, if this causes a split up / modification of a formatted
        // element

        if (length > 0)
            try {
                // Errors are printed and swallowed; the restyle below runs anyway, including for a
                // length of 0.
                super.remove(offset, length);
            } catch (Exception e) {
                e.printStackTrace();
            }

        // find the start of the element where the cut operation occurred.
        int rewindOffset = offset;
        int forwardOffset = offset;

        // Same region logic as insertString, but the forward scans start at offset + 1 because no
        // text was added.
        int precedingStart = getPreceedingStart(offset - 1, false);
        int precedingPercent = getPreceedingPercent(offset - 1, false);
        rewindOffset = Math.min(precedingStart, precedingPercent);

        // then find the end of this line.
        int nextStop = getNextStop(offset + 1, false);
        int nextPercent = getNextPercent(offset + 1, false);
        forwardOffset = Math.max(nextStop, nextPercent);

        // disable JTextPane formatting
        int caretPosition = textPane.getCaretPosition();
        // Same detach, restyle and reattach cycle as in insertString.
        textPane.setDocument(new DefaultStyledDocument());

        int thisLength = forwardOffset - rewindOffset + 1;
        if (thisLength > 0)
            setCharacterAttributes(rewindOffset, thisLength, attrNormal, true);

        for (int i = rewindOffset; i <= forwardOffset; i++) {
            currentPos = i;
            checkForKeyword(true);
        }

        // enable formatting from JTextPane
        textPane.setDocument(this);
        textPane.setCaretPosition(caretPosition);
    }

    /**
     * Example: on "hello", setBold(0, 5) yields "[b]hello[/b]" with the selection end at 8, after
     * "hello".
     */
    public void setBold(int startOffset, int stopOffset) {
        surroundWithTags(startOffset, stopOffset, "[b]", "[/b]", attrBold);
    }

    public void setItalic(int startOffset, int stopOffset) {
        surroundWithTags(startOffset, stopOffset, "[i]", "[/i]", attrItalic);
    }

    public void setUnderline(int startOffset, int stopOffset) {
        surroundWithTags(startOffset, stopOffset, "[u]", "[/u]", attrUnderline);
    }

    public void setPresentation(int startOffset, int stopOffset) {
        surroundWithTags(startOffset, stopOffset, "[pre]", "[/pre]", attrPresentation);
    }

    public void setAnchor(int startOffset, int stopOffset) {
        surroundWithTags(startOffset, stopOffset, "[a]", "[/a]", attrUrl);
    }

    public void setFireBrick(int startOffset, int stopOffset) {
        surroundWithTags(startOffset, stopOffset, "[firebrick]", "[/firebrick]", attrFireBrick);
    }

    public void setSteelBlue(int startOffset, int stopOffset) {
        surroundWithTags(startOffset, stopOffset, "[steelblue]", "[/steelblue]", attrSteelBlue);
    }

    public void setChocolate(int startOffset, int stopOffset) {
        surroundWithTags(startOffset, stopOffset, "[chocolate]", "[/chocolate]", attrChocolate);
    }

    public void setDarkSeaGreen(int startOffset, int stopOffset) {
        surroundWithTags(startOffset, stopOffset, "[darkseagreen]", "[/darkseagreen]",
                attrDarkSeaGreen);
    }

    public void setDimGray(int startOffset, int stopOffset) {
        surroundWithTags(startOffset, stopOffset, "[dimgray]", "[/dimgray]", attrDimGray);
    }

    public void setGoldenRod(int startOffset, int stopOffset) {
        surroundWithTags(startOffset, stopOffset, "[goldenrod]", "[/goldenrod]", attrGoldenRod);
    }

    public void setSienna(int startOffset, int stopOffset) {
        surroundWithTags(startOffset, stopOffset, "[sienna]", "[/sienna]", attrSienna);
    }

    /**
     * Chains three inserts, each at the position the previous one returned. Example: offset 10 and
     * imageId "ab" insert "[img]" to 15, "ab" to 17, "[/img]\n" to 24, and 24 is returned.
     */
    public int insertImage(int offset, String imageId) {
        offset = surroundWithTags(0, offset, "", "[img]", attrImg);
        offset = surroundWithTags(0, offset, "", imageId, attrNormal);
        offset = surroundWithTags(0, offset, "", "[/img]\n", attrImg);
        return offset;
    }

    public int insertTable(int offset) {
        // Builds a header row of two th cells and one data row of two td cells, each piece
        // inserted after the previous with its style set directly.
        offset = surroundWithTags(0, offset, "", "\n[table]\n", attrTable);
        offset = surroundWithTags(0, offset, "", "   [tr]", attrTr);
        offset = surroundWithTags(0, offset, "", "[th][/th][th][/th]", attrTd);
        offset = surroundWithTags(0, offset, "", "[/tr]\n", attrTr);
        offset = surroundWithTags(0, offset, "", "   [tr]", attrTr);
        offset = surroundWithTags(0, offset, "", "[td][/td][td][/td]", attrTd);
        offset = surroundWithTags(0, offset, "", "[/tr]\n", attrTr);
        offset = surroundWithTags(0, offset, "", "[/table]\n", attrTable);
        return offset;
    }

    public int insertListUnordered(int offset) {
        // Inserts an unordered list with two empty items and returns the offset just past it.
        offset = surroundWithTags(0, offset, "", "\n[ul]\n", attrUl);
        offset = surroundWithTags(0, offset, "", "   [li][/li]\n", attrLi);
        offset = surroundWithTags(0, offset, "", "   [li][/li]\n", attrLi);
        offset = surroundWithTags(0, offset, "", "[/ul]\n", attrUl);
        return offset;
    }

    public int insertListOrdered(int offset) {
        // Same skeleton as insertListUnordered with [ol] tags.
        offset = surroundWithTags(0, offset, "", "\n[ol]\n", attrOl);
        offset = surroundWithTags(0, offset, "", "   [li][/li]\n", attrLi);
        offset = surroundWithTags(0, offset, "", "   [li][/li]\n", attrLi);
        offset = surroundWithTags(0, offset, "", "[/ol]\n", attrOl);
        return offset;
    }

    private int surroundWithTags(int startOffset, int stopOffset, String startTag, String stopTag,
            AttributeSet attributeSet) {

        // normal selection
        try {
            // super.insertString bypasses the overridden insertString, so no rescan runs and the
            // tags keep the given set as is; a BadLocationException is swallowed.
            super.insertString(startOffset, startTag, attributeSet);
            // The stop tag's position is shifted by the start tag's length because the start tag
            // now sits before it.
            if (stopTag.length() > 0)
                super.insertString(stopOffset + startTag.length(), stopTag, attributeSet);

        } catch (BadLocationException e) {
        }

        // With an empty selection the caret goes right after the start tag; otherwise the
        // selection end moves to the end of the wrapped text. For the insert helpers, with
        // startOffset 0, that is the insertion point unless it is 0.
        if (startOffset == stopOffset)
            textPane.setCaretPosition(startOffset + startTag.length());
        else
            textPane.setSelectionEnd(startOffset + startTag.length()
                    + (stopOffset - startOffset));

        // Adds only the stop tag's length; the insert helpers pass an empty start tag, so this is
        // the position just past their text and lets them chain.
        return stopOffset + stopTag.length();
    }
}
