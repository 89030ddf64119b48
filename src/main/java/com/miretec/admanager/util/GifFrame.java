/*
 * Holds a list of decoded bitmaps and a cursor that cycles through them for animation.
 * CreateGifImage fills one by pulling frames from a GifDecoder until none remain or a frame fails
 * to decode.
 */
package com.miretec.admanager.util;

import android.graphics.Bitmap;

import java.util.Vector;

public class GifFrame {
    private Vector<Bitmap> frames;
    private int index;

    public GifFrame() {
        frames = new Vector<Bitmap>(1);
        index = 0;
    }

    public void addImage(Bitmap image) {
        frames.addElement(image);
    }

    public int size() {
        return frames.size();
    }

    public Bitmap getImage() {
        // An empty frame list yields null instead of throwing on elementAt.
        return (size() == 0 ? null : frames.elementAt(index));
    }

    public void nextFrame() {
        // Wraps past the last frame back to 0, so with 3 frames the index runs 0, 1, 2, 0.
        if (index + 1 < size()) {
            index++;
        } else {
            index = 0;
        }
    }

    public static GifFrame CreateGifImage(byte[] gifData) {
        GifFrame f = null;
        try {
            f = new GifFrame();
            GifDecoder d = new GifDecoder(gifData);
            while (d.moreFrames()) {
                try {
                    Bitmap b = d.decodeImage();
                    // Frames that decode to null are skipped, so size() can be smaller than the
                    // decoder's frame count.
                    if (f != null && b != null)
                        f.addImage(b);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Stops at the first failing frame but keeps the frames decoded so far.
                    break;
                }
                d.nextFrame();
            }
            d.clear();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure outside the per-frame loop discards everything and returns null.
            f = null;
        }
        return f;
    }

}
