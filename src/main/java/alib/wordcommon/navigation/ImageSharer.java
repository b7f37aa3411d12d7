/*
 * Renders a square share card for a study item and passes it to the system share chooser.
 * shareWordImage checks that external storage is mounted and asks renderShareImage for a bitmap.
 * It writes that bitmap as a full-quality JPEG to a fixed file at the storage root, then hands the
 * file to shareFile, which wraps it in an image/jpeg send intent inside a chooser.
 * renderShareImage copies a randomly picked asset background into a mutable bitmap. On it, it
 * draws the item's main text and then an explanation below it, both in the accent color from
 * Navigator.getProgress(), with sizes and offsets chosen by item type.
 */
package alib.wordcommon.navigation;

import alib.wordcommon.R;
import alib.wordcommon.model.CategoryItem;
import alib.wordcommon.model.content.TalkContent;
import alib.wordcommon.model.content.ToeicContent;
import alib.wordcommon.model.content.WordContent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import androidx.core.app.ShareCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import lib.core.util.Logger;
import lib.core.util.ToastUtils;

public class ImageSharer {
    /**
     * Runs entirely on the caller's thread and reports only through toasts. Any exception inside
     * the try is just printed, and when the render returns null nothing is shared and no toast
     * appears.
     */
    public static void shareWordImage(final Activity activity, View v, CategoryItem categoryItem) {
        String filename = "/share_background.jpg";
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {

            File file = new File(Environment.getExternalStorageDirectory() + "/");
            if (!file.exists()){
                file.mkdir();
            }

            String fName = filename;

            v.setDrawingCacheEnabled(true);
            v.buildDrawingCache(true);

            // Create a file to save the image
            File imageFile = new File(file + fName);

            try {
                // Because the name is fixed, each share overwrites the previous image:
                // createNewFile leaves an existing file in place, and the output stream then
                // truncates it.
                imageFile.createNewFile();
                // Open a stream to write to the file
                FileOutputStream ostream = new FileOutputStream(imageFile);

                final int imgWidth = 720;
                final int imgHeight = 720;

                // 100 is the starting size for the main text; inside renderShareImage only TALK
                // items replace it.
                Bitmap bitmap = ImageSharer.renderShareImage(activity, categoryItem, 100, imgWidth, imgHeight);
                if (bitmap != null) {
                    // Save a compressed version of bitmap to the file
                    boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);

                    // The toast reflects only the compress result; the file is passed on for
                    // sharing in both cases.
                    if (success) {
                        ToastUtils.showTopToastText(activity, activity.getString(R.string.share_image_saved_to_your_device_pictures_directory));
                    } else {
                        ToastUtils.showTopToastText(activity, "ERROR");
                    }
                    ostream.close();

                    File data = new File(imageFile.getAbsolutePath());
                    shareFile(activity, "gmail", data);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showTopToastText(activity, "ERROR Environment.MEDIA_MOUNTED");
        }
    }

    public static void shareFile(Activity activity, String appPackage, File file) {
        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        Intent share_Intent = new Intent(android.content.Intent.ACTION_SEND);
        share_Intent.setType("image/jpeg");

        // the result of this query is not used
        activity.getPackageManager().queryIntentActivities(share_Intent, 0);

        targetedShareIntents.add(ShareCompat.IntentBuilder.from(activity)
                .setType("image/jpeg")
                .setStream(Uri.fromFile(file))
                .getIntent());

        // The list holds exactly one intent, so after remove(0) it is empty and
        // EXTRA_INITIAL_INTENTS receives an empty array; the chooser then offers only apps
        // matching the ShareCompat intent.
        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Select app to share");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));

        activity.startActivity(chooserIntent);
    }

    /**
     * Returns null when the background asset cannot be loaded, because copy on a null bitmap
     * throws and the exception is only logged. If a later step throws, for example when
     * Navigator.getProgress() returns null because no host is set, the copied background is
     * returned with only the text drawn so far.
     */
    private static Bitmap renderShareImage(Activity activity, CategoryItem categoryItem, float textSize, int width, int height) {
        Bitmap bitmap = null;
        try {
            Layout.Alignment keyAlignment = Layout.Alignment.ALIGN_NORMAL;

            // WORD keeps the item key, TOEIC swaps in the question and TALK the example sentence;
            // WORD and TALK also center it.
            String textKey = categoryItem.item.key;

            switch (categoryItem.item.itemType()) {
                case WORD: {
                    keyAlignment = Layout.Alignment.ALIGN_CENTER;
                    break;
                }
                case TOEIC: {
                    ToeicContent content = (ToeicContent) categoryItem.item.getContent();
                    textKey = content.question;
                    break;
                }
                case TALK: {
                    keyAlignment = Layout.Alignment.ALIGN_CENTER;

                    TalkContent talkContent = (TalkContent) categoryItem.item.getContent();
                    textKey = talkContent.example;

                    // The thresholds are checked in order, so the last match wins. A 45-character
                    // example passes 10 and 31 but not 102 and ends at 50, while one under 10
                    // characters keeps 62.5.
                    textSize = 62.5f;

                    // auto adjust textSize
                    if (textKey.length() >= 10) {
                        textSize = 60;
                    }
                    if (textKey.length() >= 31) {
                        textSize = 50f;
                    }
                    if (textKey.length() >= 102) {
                        textSize = 40f;
                    }
                    break;
                }
            }

            String backgroundImageName = pickRandomBackground();
            // Decoded asset bitmaps can be immutable and a Canvas needs a mutable bitmap, hence
            // the ARGB_8888 copy.
            bitmap = loadAssetBitmap(activity, backgroundImageName).copy(Bitmap.Config.ARGB_8888, true);

            Canvas canvas = new Canvas(bitmap);
            int accentColor = Navigator.getProgress().getAccentColor();
            Typeface tfKey = Typeface.create("", Typeface.BOLD);

            // -- start draw text key #1 --
            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(textSize);
            textPaint.setAntiAlias(true);
            textPaint.setColor(accentColor);
            textPaint.setTypeface(tfKey);
            int baseX = 95;
            int baseY = 150;
            // Here textKey still holds the main text, so a main text of 102 or more characters
            // starts 60 px higher.
            if (textKey.length() >= 102) {
                baseY = 90;
            }
            StaticLayout keyLayout = null;
            canvas.save();
            canvas.translate(baseX, baseY);
            // Wraps at 530 px, so with the 95 px left margin the block spans x 95 to 625.
            keyLayout = new StaticLayout(textKey, textPaint, 530, keyAlignment, 1.0f, 0.0f, false);
            keyLayout.draw(canvas);
            canvas.restore();
            // -- end draw text key #1 --

            // -- start draw text explanation #2 --
            Canvas canvasExplaination = new Canvas(bitmap);
            Typeface tfExplaination = Typeface.create("", Typeface.NORMAL);
            float explanationFontSize = 37.5f;
            // This default keeps TOEIC explanations indented: the final x is explanationAlign plus
            // movePointX, so 95 + 95 = 190.
            int explanationAlign = baseX;
            TextPaint textPaintExplaination = new TextPaint();
            StaticLayout explanationLayout = null;
            // The second switch reuses textKey and keyAlignment for the explanation. TOEIC leaves
            // keyAlignment at the ALIGN_NORMAL it kept through the first switch.
            switch (categoryItem.item.itemType()) {
                case WORD: {
                    keyAlignment = Layout.Alignment.ALIGN_NORMAL;

                    WordContent wordContent = (WordContent) categoryItem.item.getContent();
                    textKey = wordContent.conciseForDisplay();

                    int str_max = 0;
                    // Worked example: a longest line of 20 characters gives 265 - 140 = 125, so
                    // the text starts at x 220. A longest line of 40 characters gives -15, so it
                    // starts at x 80.
                    String lines[] = textKey.split("\n");

                    for (String line : lines) {
                        if (str_max <= line.length()) {
                            str_max = line.length();
                        }
                    }

                    // longer lines start further left
                    explanationAlign = 265 - (7 * str_max);
                    break;
                }
                case TOEIC: {
                    ToeicContent toeicContent = (ToeicContent) categoryItem.item.getContent();

                    textKey = toeicContent.markedChoice();
                    break;
                }
                case TALK: {
                    TalkContent talkContent = (TalkContent) categoryItem.item.getContent();

                    keyAlignment = Layout.Alignment.ALIGN_NORMAL;

                    textKey = talkContent.explanation;

                    explanationFontSize = 37.5f;
                    if (textKey.length() >= 31) {
                        explanationFontSize = 33f;
                    }
                    if (textKey.length() >= 102) {
                        explanationFontSize = 30f;
                    }

                    // Zero places the TALK explanation at x 95, flush with the main text.
                    explanationAlign = 0;
                    break;
                }
            }

            textPaintExplaination.setAntiAlias(true);
            textPaintExplaination.setTextSize(explanationFontSize);
            textPaintExplaination.setColor(accentColor);
            textPaintExplaination.setTypeface(tfKey);
            explanationLayout = new StaticLayout(textKey, textPaintExplaination, 530, keyAlignment, 1.0f, 0.0f, false);
            // textKey now holds the explanation, so this gap depends on the explanation's length
            // rather than the main text's.
            int topOffset = (textKey.length() >= 102) ? 50 : 75;

            canvasExplaination.save();

            int movePointX = baseX;
            // Places the explanation below the drawn main text. With a 120 px main layout and a
            // short explanation, y = 150 + 75 + 120 = 345.
            int movePointY = baseY + topOffset + keyLayout.getHeight();
            canvasExplaination.translate(explanationAlign + movePointX, movePointY);

            explanationLayout.draw(canvasExplaination);
            canvasExplaination.restore();
            // -- end draw text explanation #2 --
        } catch (Exception ex) {
            Logger.logError(ex.getLocalizedMessage());
        }
        return bitmap;
    }

    // @return random background name
    private static String pickRandomBackground() {
        String[] backgroundImageNames = {
                "share_bg_1.jpg",
                "share_bg_2.jpg",
                "share_bg_3.jpg",
                "share_bg_4.jpg",
                "share_bg_5.jpg",
                "share_bg_6.jpg",
                "share_bg_7.jpg",
                "share_bg_8.jpg",
        };
        Random generator = new Random();
        // nextInt with the array length yields 0 to 7, so each of the eight backgrounds is equally
        // likely.
        int n = generator.nextInt(backgroundImageNames.length);
        return backgroundImageNames[n];
    }

    /**
     * Returns null when the asset cannot be opened or decoded; errors are logged rather than
     * thrown.
     */
    public static Bitmap loadAssetBitmap(Context context, String name) {
        final AssetManager am = context.getAssets();
        Bitmap bitmap = null;

        try {
            InputStream is = am.open(name);
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception ex) {
            Logger.logError(ex.getLocalizedMessage());
        }

        return bitmap;
    }
}
