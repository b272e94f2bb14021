package com.pelnelix.library.widget.letterGuide;

/**
 * Adapter that {@link com.pelnelix.library.view.LetterGuideView} moves through by initial letter.
 */
public interface LetterGuideAdapter {

    String getLetterForPosition(int position);

    /** @return the first position of {@code letter}, or -1 when there is none */
    int getPositionForLetter(String letter);
}
