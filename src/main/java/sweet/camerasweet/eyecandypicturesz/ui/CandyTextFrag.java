/*
 * Lets the user place styled text over the shared currentFrame bitmap and bake it into a new
 * image. onCreate takes the bitmap. onViewCreated sizes the image and its container with
 * computeImageSize, makes the text layer draggable, fills the font grid, and sets up the shadow
 * and color controls with defaults. Toolbar buttons open one editor panel at a time through
 * showEditor; finishEditing closes it. While a panel is open, bottomLayout is hidden. handleBack
 * and saveAndClose check that to decide between closing the panel and leaving. saveAndClose
 * renders mainLayout back into currentFrame and returns RESULT_OK.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

import droid.filter.magicfilter.utils.ICallBack;

import java.util.ArrayList;

import sweet.camerasweet.eyecandypicturesz.R;
import sweet.camerasweet.eyecandypicturesz.adapter.FontListAdapter;
import sweet.camerasweet.eyecandypicturesz.baseclass.BaseActivity;
import sweet.camerasweet.eyecandypicturesz.component.MultiTouchListenerText;
import sweet.camerasweet.eyecandypicturesz.model.SaveSerializableFile;
import sweet.camerasweet.eyecandypicturesz.utility.AppUtilityMethods;
import sweet.camerasweet.eyecandypicturesz.utility.ImageUtility;

 public class CandyTextFrag extends Fragment  {

    private Bitmap bitmap;

     private AppUtilityMethods utilities;

    private ImageUtility imageUtility;
    @BindView(R.id.mainLayout)
    View mainLayout;

     @BindView(R.id.imageCollage)
     ImageView imageView;

     @BindView(R.id.textlayout)
     View textlayout;

     @BindView(R.id.textSelected)
     EditText textSelected;

    @BindView(R.id.textvirew)
    TextView textView;

    @BindView(R.id.mcolorSeekbar)
    ColorSeekBar mColorSeekBar;


    @BindView(R.id.rvFonts)
    RecyclerView rvFonts;

    @BindView(R.id.sbShadow)
    SeekBar sbShadow;

    @BindView(R.id.btnCancel)
    ImageView btnCancel;
    @BindView(R.id.btnDone)
    ImageView btnDone;
    @BindView(R.id.bottomActionButtons)
    View bottomActionButtons;
    @BindView(R.id.bottomLayout) View bottomLayout;


    /**
     * Opens one editor panel and swaps the bottom toolbar for the cancel/done bar.
     */
    private void showEditor(View view){
        if(view == textView){
            // Copies the current text into the editor with all of it selected, unless the text is
            // still the placeholder string. In that case the editor keeps whatever it held before.
            if(textView.getText()!=null && !textView.getText().equals(getString(R.string.EditText))){
                textSelected.setText(textView.getText());
                textSelected.setSelection(0,textView.getText().length());
            }
            textSelected.setVisibility(View.VISIBLE);
            btnDone.setVisibility(View.VISIBLE);
            btnCancel.setImageResource(R.drawable.ic_action_checked);
        }else{
            // For the font, color and shadow panels, hides the other two panels and the done
            // button first, so only the requested panel shows.
            mColorSeekBar.setVisibility(View.GONE);
            sbShadow.setVisibility(View.GONE);
            btnDone.setVisibility(View.GONE);
            rvFonts.setVisibility(View.GONE);
            btnCancel.setImageResource(R.drawable.ic_action_back);
        }
        view.setVisibility(View.VISIBLE);
        // Hiding bottomLayout marks a panel as open; handleBack and saveAndClose test this.
        bottomLayout.setVisibility(View.INVISIBLE);
        bottomActionButtons.setVisibility(View.VISIBLE);
    }
    private void  applyFont(String filename){
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),filename);
        textView.setTypeface(typeface);
    }
    /**
     * Closes only the first visible panel, checked in this order: text editor, color, shadow,
     * fonts. Only the text editor with done=true commits anything, and it commits the trimmed
     * text. The bottom toolbar is always restored.
     */
    private void finishEditing(boolean done){
        if(textSelected.getVisibility() == View.VISIBLE){
            if(done){
                String text = textSelected.getText().toString().trim();
                textView.setText(text);
            }
            textSelected.setVisibility(View.GONE);
        }else if(mColorSeekBar.getVisibility() == View.VISIBLE){
            mColorSeekBar.setVisibility(View.GONE);
        }else if(sbShadow.getVisibility() == View.VISIBLE){
            sbShadow.setVisibility(View.GONE);
        }else if(rvFonts.getVisibility() == View.VISIBLE){
            rvFonts.setVisibility(View.GONE);

        }
        bottomLayout.setVisibility(View.VISIBLE);
        bottomActionButtons.setVisibility(View.GONE);
    }
    int textColor;

    /**
     * The color is stored in textColor so the shadow listener draws the shadow in the same color
     * as the text.
     */
    private void applyColor(int color){
        this.textColor = color;
        textView.setTextColor(this.textColor);
    }

     public void handleBack(){

         utilities.hideKeyboard(getActivity(), textSelected);

         // If a panel is open, Back only closes it without committing and stays on this screen.
         // Otherwise the activity finishes.
         if(bottomLayout.getVisibility() != View.VISIBLE){
             finishEditing(false);

         }else{
             getActivity().supportFinishAfterTransition();
             getActivity().overridePendingTransition(R.anim.fade_in, R.anim.push_down_out);

         }
     }

     /**
      * Fits the image to the screen width at its aspect ratio, then shrinks it if it is taller
      * than the screen minus three navigation-bar heights and BaseActivity.reservedHeight. Example:
      * screen 1080x1920, bar 96, reservedHeight 0, image 1000x2000. The ratio is 0.5, giving height
      * 2160, which exceeds 1632, so the result is 816x1632.
      */
     public Point computeImageSize(Context context, float imageWidth, float imageHeight) {
         AppUtilityMethods utilityObject = AppUtilityMethods.getInstance();
        DisplayMetrics dm = utilityObject.getDisplayMetrics(context);

         int navigationBarHeight;
         navigationBarHeight =  utilityObject.getNavigationBarHeight(context);


        Point pnt = new Point();
        float imageratio = imageWidth/imageHeight;

        float height = dm.widthPixels/imageratio;
        float width = dm.widthPixels;
        if(height > (dm.heightPixels-(navigationBarHeight *3 + BaseActivity.reservedHeight))) {
            height = dm.heightPixels-(navigationBarHeight *3 + BaseActivity.reservedHeight);
            width = height*imageratio;
        }
        pnt.x=(int)width;
        pnt.y=(int)height;

        return pnt;
    }

      @Override
      public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

          View view = inflater.inflate(R.layout.candy_text_frag_fragment, container, false);
          ButterKnife.bind(this,view);
          return view;
      }

       public void saveAndClose(){
           utilities.hideKeyboard(getActivity(), textSelected);

           // If a panel is open, it is closed and nothing is saved. Otherwise mainLayout, which
           // holds the image and text layer, is rendered into a bitmap. A null render leaves the
           // previous currentFrame bitmap in place, but RESULT_OK is still returned.
           if(bottomLayout.getVisibility() != View.VISIBLE){
               finishEditing(false);

           }else{
               Bitmap cropped = imageUtility.getBitmapFromView(mainLayout);
               if(cropped != null) {
                BaseActivity.currentFrame.bitmap = cropped ;
               }
           getActivity().setResult(Activity.RESULT_OK, new Intent());
           getActivity().supportFinishAfterTransition();
       }
       }

       @Override
       public void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
           // Reads the shared frame bitmap here; onViewCreated needs it to be non-null for sizing.
           this.bitmap = BaseActivity.currentFrame.bitmap;
           utilities =  AppUtilityMethods.getInstance();
           imageUtility = ImageUtility.getInstance();
       }


       @Override
       public void onViewCreated(View view, Bundle savedInstanceState) {
           super.onViewCreated(view, savedInstanceState);

           // The container and the ImageView get the same computed size, so the mainLayout that
           // saveAndClose captures matches the displayed image.
           Point p = computeImageSize(getActivity(), bitmap.getWidth(), bitmap.getHeight());
           ViewGroup.LayoutParams params = mainLayout.getLayoutParams();
           params.height = p.y;
           params.width = p.x;
           ViewGroup.LayoutParams newparams = imageView.getLayoutParams();
           newparams.height = p.y;
           newparams.width = p.x;
           mainLayout.setLayoutParams(params);
           imageView.setLayoutParams(newparams);


           MultiTouchListenerText textTouchListener = new MultiTouchListenerText();
           textTouchListener.setOperationListener(new MultiTouchListenerText.OperationListener() {
               @Override
               public void onOperation(MultiTouchListenerText param) {

               }

           });

           textlayout.setOnTouchListener(textTouchListener);


           ArrayList<String> data = SaveSerializableFile.getInstance().getFontList();
           // With horizontal orientation, span count 3 means three rows of fonts that scroll
           // sideways.
           rvFonts.setLayoutManager(new GridLayoutManager(getActivity(),3, LinearLayoutManager.HORIZONTAL, false));
           rvFonts.setAdapter(new FontListAdapter(getActivity(), data, new ICallBack() {
               @Override
               public void onCallBack(Object o) {
                   // The adapter passes back a font asset path, which applyFont loads with
                   // Typeface.createFromAsset.
                   applyFont((String) o);
               }
           }));



           // The shadow radius ranges from 0 to 20. It starts at 0, which draws no shadow.
           sbShadow.setMax(20);
           sbShadow.setProgress(0);
           sbShadow.setOnSeekBarChangeListener(seekBarListener);

           mColorSeekBar.setMaxPosition(100);
           mColorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
               @Override
               public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                   applyColor(mColorSeekBar.getColor());
               }
           });

           imageView.setImageBitmap(bitmap);
           textView.setText(R.string.EditText);
           // Applies the first font in the list by default, so the list must not be empty or
           // get(0) throws.
           applyFont(data.get(0));
           // Sets textColor as well, so the shadow has a color even before the color bar is
           // touched.
           applyColor(0xffcc366d);

       }

     private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
         @Override

         public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
             if(seekBar == sbShadow){
                 // The shadow radius equals the progress value, with a fixed 2 px offset on both
                 // axes, in the current text color. Example: progress 10 gives a 10 px blur at (2,
                 // 2).
                 textView.setShadowLayer(progress,2,2,textColor);
             }
         }

         @Override
         public void onStartTrackingTouch(SeekBar seekBar) {

         }

         @Override
         public void onStopTrackingTouch(SeekBar seekBar) {

         }
     };

     /**
      * One handler for all six buttons. The four panel buttons open their panel through
      * showEditor; cancel and done close it through finishEditing, and only done commits edited
      * text.
      */
     @OnClick({R.id.btnOpenEditor,R.id.btnFont,R.id.btnColor,R.id.btnShadow,
               R.id.btnCancel,R.id.btnDone}
              )
     void onClick(View view){
         switch (view.getId()){
             case R.id.btnOpenEditor:
                 showEditor(textView);
                 break;
             case R.id.btnFont:
                 showEditor(rvFonts);
                 break;
             case R.id.btnColor:
                 showEditor(mColorSeekBar);
                 break;
             case R.id.btnShadow:
                 showEditor(sbShadow);
                 break;
             case R.id.btnCancel:
                 finishEditing(false);
                 break;
             case R.id.btnDone:
                 finishEditing(true);
                 break;
         }
     }
 }
