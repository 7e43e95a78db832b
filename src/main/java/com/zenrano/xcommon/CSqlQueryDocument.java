/*
 * Keeps a styled text document that colours SQL keywords while text is typed or deleted.
 * insertString and remove make the edit, set the shared currentPos, and call checkForKeyword at
 * that position and again one place after it. checkForKeyword finds the whitespace-bounded word
 * around currentPos through getPrecedingSpace and getNextSpace and passes its bounds to setStyle.
 * setStyle picks an attribute set from fixed word lists or from the caller-supplied keyword
 * vector. Inserted and replaced text always starts with the plain attribute set, so colour comes
 * only from setStyle.
 */
package com.zenrano.xcommon;

import java.awt.Color;
import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class CSqlQueryDocument extends DefaultStyledDocument {
    /**
     * Plain style with no attributes, used for every insert and replace and for words that match
     * no list.
     */
    private final SimpleAttributeSet attrNormal = new SimpleAttributeSet();
    private final SimpleAttributeSet attrSelect = new SimpleAttributeSet();
    private final SimpleAttributeSet attrWhere = new SimpleAttributeSet();
    private final SimpleAttributeSet attrFrom = new SimpleAttributeSet();
    private final SimpleAttributeSet attrOperator = new SimpleAttributeSet();
    private final SimpleAttributeSet attrDefault = new SimpleAttributeSet();
    /**
     * Offset whose surrounding word is checked next; insertString and remove set it just before
     * each checkForKeyword call, so its value only matters during an edit.
     */
    private int currentPos = 0;
    
    // Großschreibung beachten
    private Vector keywordVector = new Vector();

    public CSqlQueryDocument(){
        // Each keyword group gets its own bold foreground colour, while attrNormal stays empty so
        // a word edited into a non-keyword loses its colour again.
        StyleConstants.setForeground(attrSelect, new Color(200, 50, 50));
        StyleConstants.setBold(attrSelect, true);
        StyleConstants.setForeground(attrWhere, new Color(50, 180, 50));
        StyleConstants.setBold(attrWhere, true);
        StyleConstants.setForeground(attrFrom, new Color(60, 60, 180));
        StyleConstants.setBold(attrFrom, true);
        StyleConstants.setForeground(attrOperator, new Color(150, 50, 150));
        StyleConstants.setBold(attrOperator, true);
        StyleConstants.setForeground(attrDefault, new Color(150, 150, 0));
        StyleConstants.setBold(attrDefault, true);
    }

    /**
     * Restyles the word touching currentPos. The paragraph at currentPos is used only to return
     * early when it is empty. The method then searches left from currentPos - 1 and right from
     * currentPos for whitespace, and passes both offsets, delimiters included, to setStyle.
     */
    private void checkForKeyword(boolean insert) {
        // hol Element ab aktueller Position
        Element element = getParagraphElement(this.currentPos);
        int start = element.getStartOffset();
        int end = element.getEndOffset();
        int length = end - start;
        String compselection = "";

        if (length <= 0) {
            return;
        }
        
        try {
            compselection = getText(start, length);
        } catch (Exception e) {
        }

        // intelligenter Vorgehen: nur wort unter Curser pruefen!
        int startTag = getPrecedingSpace(currentPos - 1);
        if (startTag != -1) {
            int stopTag = getNextSpace(currentPos);
            if (stopTag != -1) {
                setStyle(startTag, stopTag);
            }
        }
    }

    /**
     * Returns the nearest space, CR or LF at or before offset, or 0 when there is none, so a word
     * at the document start begins at 0; offset -1 skips the loop and also yields 0.
     */
    private int getPrecedingSpace(int offset) {
        for (int i = offset; i >= 0; i--) {
            try {
                char ch = getText(i, 1).charAt(0);
                if ((ch == ' ') || (ch == '\n') || (ch == '\r')) {
                    return i;
                }
            } catch (BadLocationException e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * A BadLocationException when reading past the content ends the scan, and the last offset that
     * was read, i - 1, is returned in place of a delimiter.
     */
    private int getNextSpace(int offset) {
        int i = offset;
        for (;; i++) {
            try {
                char ch = getText(i, 1).charAt(0);
                if ((ch == ' ') || (ch == '\n') || (ch == '\r')) {
                    return i;
                }
            } catch (BadLocationException e) {
                break;
            } // endo of line
        }

        return i - 1;
    }

    /**
     * Styles startTag..stopTag inclusive; both ends are usually delimiters, so the text is trimmed
     * before matching and the delimiters receive the word's attributes.
     */
    private void setStyle(int startTag, int stopTag) {
        if ((startTag >= 0) && (stopTag > 0)) {
            // For example, start 1 and stop 6 over "x from y" read " from " (6 chars), which trims
            // to FROM and gets attrFrom.
            int length = stopTag - startTag + 1;
            if (length > 0) {
                try {
                    String tag = getText(startTag, length);
                    tag = tag.trim().toUpperCase();

                    if (tag.equalsIgnoreCase("SELECT") || tag.equalsIgnoreCase("DELETE")
                            || tag.equalsIgnoreCase("DROP") || tag.equalsIgnoreCase("INSERT")
                            || tag.equalsIgnoreCase("UPDATE") || tag.equalsIgnoreCase("TRUNCATE")
                            || tag.equalsIgnoreCase("ALTER") || tag.equalsIgnoreCase("MERGE")
                            || tag.equalsIgnoreCase("UNION") || tag.equalsIgnoreCase("ALL")
                            || tag.equalsIgnoreCase("MINUS")) {
                        // replace=true drops any earlier style on the range, so a word that is no
                        // longer a keyword returns to plain.
                        setCharacterAttributes(startTag, length, attrSelect, true);
                    } else if (tag.equalsIgnoreCase("FROM") || tag.equalsIgnoreCase("JOIN")
                            || tag.equalsIgnoreCase("INNER") || tag.equalsIgnoreCase("OUTER")
                            || tag.equalsIgnoreCase("LEFT") || tag.equalsIgnoreCase("RIGHT")
                            || tag.equalsIgnoreCase("CONNECT")) {
                        setCharacterAttributes(startTag, length, attrFrom, true);
                    } else if (tag.equalsIgnoreCase("WHERE") || tag.equalsIgnoreCase("HAVING")
                            || tag.equalsIgnoreCase("RECURSIVE") || tag.equalsIgnoreCase("DESC")
                            || tag.equalsIgnoreCase("ASC") || tag.equalsIgnoreCase("ORDER")) {
                        setCharacterAttributes(startTag, length, attrWhere, true);
                    } else if (tag.equalsIgnoreCase("AND") || tag.equalsIgnoreCase("OR")
                            || tag.equalsIgnoreCase("AS") || tag.equalsIgnoreCase("BY")
                            || tag.equalsIgnoreCase("IS") || tag.equalsIgnoreCase("NULL")
                            || tag.equalsIgnoreCase("SET") || tag.equalsIgnoreCase("WITH")) {
                        setCharacterAttributes(startTag, length, attrOperator, true);
                    } else {
                        if (keywordVector.contains(tag)) {
                            // andere Wörter
                            setCharacterAttributes(startTag, length, attrDefault, true);
                        } else {
                            // andere Wörter
                            setCharacterAttributes(startTag, length, attrNormal, true);
                        }
                    }
                } catch (BadLocationException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The caller's attributes are ignored and the text is stored with attrNormal; a negative
     * length makes the call do nothing.
     */
    public void replace(final int offset, final int length, final String stringToInsert, final AttributeSet attributeSet)
            throws BadLocationException {
        if (length >= 0) {
            super.replace(offset, length, stringToInsert, attrNormal);
        }
    }

    /**
     * Inserts plain text, then for each inserted character checks the word at that offset and at
     * the next one, so pasting n characters runs 2n checks and the word right after the insertion
     * is restyled too.
     */
    public void insertString(final int offset, final String stringToInsert, final AttributeSet attributeSet)
            throws BadLocationException {
        super.insertString(offset, stringToInsert, attrNormal);
        int strLen = stringToInsert.length();
        for (int i = offset; i < offset + strLen; i++) {
            currentPos = i;
            checkForKeyword(true);
            currentPos++;
            checkForKeyword(true);
        }
    }

    /**
     * A failure in the superclass removal is printed, not rethrown, and the neighbouring words are
     * restyled anyway; a zero or negative length skips the removal but still restyles.
     */
    public void remove(int offset, int length) throws BadLocationException {
        if (length > 0) {
            try {
                super.remove(offset, length);
            } catch (Exception e) {
                e.printStackTrace(); // TODO Logging
            }
        }

        // Offset 0 has nothing before it, so checking starts there; otherwise it starts one to the
        // left to reach the word that ended at the removed text, then moves to offset for the word
        // that followed.
        if (offset == 0) {
            currentPos = offset;
        } else {
            currentPos = (offset - 1);
        }

        checkForKeyword(false);
        currentPos++;
        checkForKeyword(false);
    }

    /**
     * Returns the live vector, so entries added to it affect words styled by later edits.
     */
    public Vector getKeywordVector() {
        return keywordVector;
    }

    /**
     * Stores the given vector itself, not a copy; null is ignored and the current vector stays.
     */
    public void setKeywordVector(Vector keywordVector) {
        if (null != keywordVector) {
            this.keywordVector = keywordVector;
        }
    }
}
