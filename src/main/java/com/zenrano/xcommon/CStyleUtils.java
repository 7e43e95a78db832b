/*
 * Rescales font sizes in CSS text and size values in form description text by a multiplier.
 * scaleCss rewrites a fixed list of point sizes, and scaleSizeArray multiplies an int array.
 * scaleFormSizes calls recursivelyScaleFormSize repeatedly for the preferredSize, minimumSize and
 * maximumSize attributes. The static lastIndex carries the search position from one of those calls
 * to the next.
 */
package com.zenrano.xcommon;

public class CStyleUtils {

    /**
     * Position of the closing quote of the last rewritten value; recursivelyScaleFormSize sets it,
     * and scaleFormSizes resets it to 0 before each label's pass.
     */
    static int lastIndex = 0;

    /**
     * Scales the font sizes of a CSS by the given multiplier. If the multiplier is 1, no modifications will be made.
     * Otherwise, the CSS is expected to use the classic font sizes (22pt, 20pt, 18pt...)
     */
    static public String scaleCss(float multiplier, int fontPoint, String css) {

        if (multiplier == 1f) {
            return css;
        }

        String output = css;
        // Each size has fontPoint added before scaling, and the result is truncated: multiplier
        // 1.5 with fontPoint 2 turns ":12pt" into ":21pt", since 1.5 * 14 = 21. Only sizes written
        // directly after the colon, with no space, are matched.
        output = output.replaceAll(":22pt", ":" + (int) (multiplier * (22 + fontPoint)) + "pt");
        output = output.replaceAll(":20pt", ":" + (int) (multiplier * (20 + fontPoint)) + "pt");
        output = output.replaceAll(":18pt", ":" + (int) (multiplier * (18 + fontPoint)) + "pt");
        output = output.replaceAll(":16pt", ":" + (int) (multiplier * (16 + fontPoint)) + "pt");
        output = output.replaceAll(":14pt", ":" + (int) (multiplier * (14 + fontPoint)) + "pt");
        output = output.replaceAll(":12pt", ":" + (int) (multiplier * (12 + fontPoint)) + "pt");
        output = output.replaceAll(":11pt", ":" + (int) (multiplier * (11 + fontPoint)) + "pt");
        output = output.replaceAll(":10pt", ":" + (int) (multiplier * (10 + fontPoint)) + "pt");
        output = output.replaceAll(":9pt", ":" + (int) (multiplier * (9 + fontPoint)) + "pt");
        output = output.replaceAll(":8pt", ":" + (int) (multiplier * (8 + fontPoint)) + "pt");
        return output;
    }

    /**
     * Returns a new array with each value multiplied and truncated toward zero, e.g. 7 at 1.5
     * becomes 10; the input array is not modified.
     */
    static public int[] scaleSizeArray(float multiplier, int[] sizeArray) {
        int[] output = new int[sizeArray.length];
        for (int i = 0; i < sizeArray.length; i++) {
            output[i] = (int) (multiplier * sizeArray[i]);
        }
        return output;
    }

    /**
     * Each loop feeds the rewritten text back in until recursivelyScaleFormSize returns null,
     * which happens when no further occurrence of the label is found or when its value is not an
     * integer.
     */
    static public String scaleFormSizes(float multiplier, String input) {
        String modifiedForm = input;

        lastIndex = 0;
        while (true) {
            String preferredResult = recursivelyScaleFormSize(multiplier, modifiedForm, lastIndex, "preferredSize");
            if (preferredResult == null) {
                // we didn't find any more
                break;
            } else {
                modifiedForm = preferredResult;
            }
        }

        lastIndex = 0;
        while (true) {
            String minimumResult = recursivelyScaleFormSize(multiplier, modifiedForm, lastIndex, "minimumSize");
            if (minimumResult == null) {
                // we didn't find any more
                break;
            } else {
                modifiedForm = minimumResult;
            }
        }

        lastIndex = 0;
        while (true) {
            String maximumResult = recursivelyScaleFormSize(multiplier, modifiedForm, lastIndex, "maximumSize");
            if (maximumResult == null) {
                // we didn't find any more
                break;
            } else {
                modifiedForm = maximumResult;
            }
        }

        return modifiedForm;
    }

    /**
     * Expects label="N": the digits start two characters past the label, and the closing quote is
     * searched from three past it, so at least one character lies between the quotes. A label at
     * offset 0 is not matched because start must be above 0.
     */
    static private String recursivelyScaleFormSize(float multiplier, String input, int index, String label) {

        // find the start of the property
        int start = input.indexOf(label, index);

        if (start > 0) {
            // find the stop of the property
            int stop = input.indexOf("\"", start + label.length() + 3);

            if (stop > start) {
                String originalSize = input.substring(start + label.length() + 2, stop);

                try {
                    int intOriginalSize = Integer.parseInt(originalSize);
                    lastIndex = stop;

                    // Only the text from start onward is searched, so an identical earlier
                    // occurrence stays untouched. The new value is scaled, truncated and increased
                    // by 1, e.g. preferredSize="100" at 1.5 becomes "151".
                    return input.substring(0, start) + input.substring(start).replaceFirst(label + "=\"" + originalSize + "\"", label + "=\"" + ((int) (multiplier * intOriginalSize) + 1) + "\"");

                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
