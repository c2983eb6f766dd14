/*
 * Shows a one-screen guide whose two images are picked by MyUtil's Chinese-language check, and
 * closes when the user taps the confirm image.
 */
package com.norveto.alvitra.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.SharedData;

public class NewbieGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newbieguide);
        if(MyUtil.getInstance().isChineseLanguage(this)){
            ((ImageView)findViewById(R.id.imageView)).setImageResource(R.drawable.icon_guidetext_switch);
            ((ImageView)findViewById(R.id.iv_ok)).setImageResource(R.drawable.icon_guide_switch_ok);
        }else{
            ((ImageView)findViewById(R.id.imageView)).setImageResource(R.drawable.icon_guidetext_switch_en);
            ((ImageView)findViewById(R.id.iv_ok)).setImageResource(R.drawable.icon_guide_switch_ok_en);
        }
        findViewById(R.id.iv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "newbie_410" flag is stored as true only on this tap; leaving with the back
                // key finishes the activity without setting it.
                SharedData.addBoolean(NewbieGuideActivity.this, "newbie_410", true);
                finish();
            }
        });
    }
}
