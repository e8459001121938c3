/*
 * Shows a screen for a phone number passed in the "NewNumber" intent extra, laid over a background
 * picked by preferences. onCreate reads the preferences, works out the image folder and builds the
 * views, then calls updateBackground, which needs sdDir, bgType and the views already set.
 * updateBackground hides the image, shows a bundled drawable or the wallpaper, or loads an image
 * file from the folder. It then sets the text colour: either a fixed preference, or black or white
 * picked from the background pixel near the screen centre. onResume starts an AutoFinishTimer when
 * auto turn-off is enabled.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class CallReceiverShow extends Activity
{
  String newNumber;
  private ImageView background;
  private TextView dateText, secondaryText;
  private Button button1, button2;
  private int textColor;
  private boolean autoRotation, autoTurnOff, autoColor;
  private String bgType, sdDir, appDir;

  public CallReceiverShow()
  {
    newNumber = "";
  }
  
  /**
   * The bg_type value picks the branch: "1" hides the image, "2" and "3" use bundled drawables,
   * any other value below 4 uses the wallpaper, and 4 or above uses an image file from sdDir. Text
   * colour is only set when the image is shown.
   */
  private void updateBackground()
  {
    Bitmap bitmap = null;
    Bitmap newbmp;
    String filepath;
    int viewWidth = 0;
    int viewHeight = 0;
    ArrayList<String> listImage;
    File sd = new File(sdDir);
    File[] list = null;

    try
    {
      Display display = getWindowManager().getDefaultDisplay();
      viewWidth = display.getWidth();
      viewHeight = display.getHeight();

      // Only folder types list the directory; for lower types list stays null, so filepath ends up
      // null.
      if (Integer.valueOf(bgType) > 3)
        list = sd.listFiles();

      if (list != null)
      {
        Random generator = new Random();
        listImage = new ArrayList<String>();
        for (File tmpFile : list)
        {
          if (isImageFile(tmpFile.getName()))
            listImage.add(tmpFile.getPath());
        }

        if (listImage.size() > 0)
        {
          int number;
          // Type "4" always takes the first image of the listing. Every other type picks at
          // random.
          if (bgType.equals("4"))
            number = 0;
          else
            number = generator.nextInt(listImage.size());

          if (listImage.get(number) == null)
            return;

          filepath = listImage.get(number);
        } else
          filepath = null;

      } else
        filepath = null;

    } catch (Exception e)
    {
      // Any failure here, such as an unreadable folder, leaves no file path, so the drawable or
      // wallpaper branch below is used instead.
      filepath = null;
      e.printStackTrace();
    }
    if (bgType.equals("1"))
    {
      background.setVisibility(View.GONE);
    } else
    {
      background.setVisibility(View.VISIBLE);
      // Example: bg_type "5" with no image files in the folder gives a null filepath, so the
      // wallpaper is shown.
      if (filepath == null || Integer.valueOf(bgType) < 4)
      {
        if (bgType.equals("2"))
          background.setImageResource(R.drawable.bg1);
        else if (bgType.equals("3"))
          background.setImageResource(R.drawable.bg2);
        else
          background.setImageDrawable(this.getWallpaper());

        // The bitmap is kept so the auto colour step can sample a pixel from it.
        bitmap = ((BitmapDrawable) background.getDrawable()).getBitmap();
      } else
      {
        try
        {
          BitmapFactory.Options options = new BitmapFactory.Options();
          // Decodes at half width and height, so a 2000x1200 file gives a 1000x600 bitmap, which
          // saves memory.
          options.inSampleSize = 2;
          bitmap = BitmapFactory.decodeFile(filepath, options);

          int w = bitmap.getWidth();
          int h = bitmap.getHeight();
          // Example on a 480x800 display: 1000 is above 624, so the scales are 0.48 and 1.333 and
          // the result is exactly 480x800, stretched without keeping the aspect ratio.
          if ((w > viewWidth * 1.3) || (h > viewHeight * 1.3))
          {
            float scaleWidth = ((float) viewWidth) / w;
            float scaleHeight = ((float) viewHeight) / h;

            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            newbmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
          } else
          {
            newbmp = bitmap;
          }
          bitmap = newbmp;
          background.setImageBitmap(newbmp);
        } catch (Exception e)
        {
          // decodeFile returns null for a file it cannot decode, so the size lookup throws and the
          // wallpaper is used instead.
          background.setImageDrawable(this.getWallpaper());
          bitmap = ((BitmapDrawable) background.getDrawable()).getBitmap();
          e.printStackTrace();
        }
      }
      if (autoColor)
      {
        // pick white or black text depending on the background colour near the screen centre
        int co;
        try
        {
          int sx = viewWidth / 2;
          // Samples the centre column 10 pixels above the middle. A bitmap smaller than the
          // display makes getPixel throw, and the catch falls back to white.
          int sy = viewHeight / 2 - 10;
          int color = bitmap.getPixel(sx, sy);
          int co0 = Color.red(color) > 127 ? 0 : 255;
          int co1 = Color.green(color) > 127 ? 0 : 255;
          int co2 = Color.blue(color) > 127 ? 0 : 255;
          co = Color.rgb(co0, co1, co2);
          // Counts the channels above 127. At most one bright channel gives white text, otherwise
          // black. Example: (200,50,50) gives white, and (200,200,50) gives black.
          co0 = Color.red(color) > 127 ? 1 : 0;
          co1 = Color.green(color) > 127 ? 1 : 0;
          co2 = Color.blue(color) > 127 ? 1 : 0;
          if ((co0 + co1 + co2) <= 1)
            co = Color.rgb(255, 255, 255);
          else
            co = Color.rgb(0, 0, 0);

        } catch (Exception e)
        {
          e.printStackTrace();
          co = Color.rgb(255, 255, 255);
        }

        dateText.setTextColor(co);
        secondaryText.setTextColor(co);
      } else
      {
        // Without auto colour, the stored textB colour is used; it defaults to white.
        dateText.setTextColor(textColor);
        secondaryText.setTextColor(textColor);
      }
    }
  }

  /**
   * Compares the lowercase text after the last dot, so "Photo.JPG" matches. A name with no dot is
   * compared whole, because lastIndexOf returns -1. Any exception counts as not an image.
   */
  private static boolean isImageFile(String filename)
  {
    String extension;
    boolean not_image;
    try
    {
      extension = filename.substring(filename.lastIndexOf(".") + 1,
          filename.length()).toLowerCase();
      not_image = (!extension.equals("jpg") && !extension.equals("gif")
          && !extension.equals("png") && !extension.equals("jpeg") && !extension
          .equals("bmp"));
    } catch (Exception e)
    {
      e.printStackTrace();
      not_image = true;
    }
    return !not_image;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // Preferences are read before super.onCreate so the theme below can be set before the window
    // and views are created.
    SharedPreferences mySharedPreferences = PreferenceManager
        .getDefaultSharedPreferences(this);

    // The default "5" picks a random image from the folder.
    bgType = mySharedPreferences.getString("bg_type", "5");
    autoRotation = mySharedPreferences.getBoolean("auto_rotation", false);
    autoTurnOff = mySharedPreferences.getBoolean("auto_turn_off", false);
    autoColor = mySharedPreferences.getBoolean("auto_color", true);
    textColor = mySharedPreferences.getInt("textB", Color.WHITE);
    newNumber = getIntent().getStringExtra("NewNumber");
    // A missing or empty number ends the screen without building any views.
    if (newNumber == null || newNumber.length() == 0)
    {
      Log.i("gpc", "BAD Intent, Return !");
      // Activity requires super.onCreate even when the screen closes at once.
      super.onCreate(savedInstanceState);
      finish();
    } else
    {
      Log.i("gpc", "Find Result=" + newNumber);
      int sdk = Integer.valueOf(android.os.Build.VERSION.SDK);
      try
      {
        // Only for type 1, where updateBackground hides the image, so the wallpaper theme shows
        // the system wallpaper behind the text. The theme is applied from API level 5 upward.
        if (Integer.valueOf(bgType) == 1 && sdk >= 5)
          setTheme(android.R.style.Theme_Wallpaper);
      } catch (Exception e)
      {
        e.printStackTrace();
      }
      super.onCreate(savedInstanceState);
      File tempdir = this.getFilesDir();
      appDir = tempdir.getParent() + File.separator + tempdir.getName()
          + File.separator;
      // Builds "<storage>/SmartDial/" with a trailing separator, because updateBackground lists
      // this path. mkdir creates only the last folder. Without mounted storage, the app's files
      // directory is used instead.
      if (Environment.getExternalStorageState().equals(
          Environment.MEDIA_MOUNTED))
      {
        File sdcard = Environment.getExternalStorageDirectory();
        sdDir = sdcard.getParent() + File.separator + sdcard.getName()
            + File.separator + "SmartDial" + File.separator;
        File myPath = new File(sdDir);
        if (!myPath.exists())
          myPath.mkdir();
      } else
      {
        sdDir = appDir;
      }
      this.setContentView(R.layout.just_bg);

      // With the sensor setting the screen follows device rotation; otherwise the sensor is
      // ignored.
      if (autoRotation)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
      else
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

      background = (ImageView) findViewById(R.id.mybg);
      dateText = (TextView) findViewById(R.id.TextView01);
      secondaryText = (TextView) findViewById(R.id.TextView02);
      button1 = (Button) findViewById(R.id.Button01);
      button2 = (Button) findViewById(R.id.Button02);
      button1.setOnClickListener(new CallContactEditListener(this));
      button2.setOnClickListener(new FinishClickListener(this));

      Calendar calendar = Calendar.getInstance();
      // Three lines: the current local date and time, the number, and a fixed string resource.
      String info = calendar.getTime().toLocaleString() + "\n" + newNumber + "\n"
          + this.getString(R.string.auto_add0);
      dateText.setText(info);
      this.setTitle(this.getString(R.string.auto_add));
      // Must come last, because it uses sdDir, bgType and the views set above.
      updateBackground();
    }
  }

  @Override
  protected void onResume()
  {
    // A new timer is created and started on every resume while the preference is on.
    if (autoTurnOff)
      new AutoFinishTimer(this).start();
    super.onResume();
  }

}
