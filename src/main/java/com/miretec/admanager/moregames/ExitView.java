/*
 * Builds an exit-screen view that promotes one randomly chosen game. The constructor picks an
 * index into the parallel arrays of MoreGameConstant, then inflates the layout with that game's
 * icon and description. Tapping anywhere on the view opens the game's store page. getView hands
 * the inflated view to the caller.
 */
package com.miretec.admanager.moregames;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.miretec.admanager.R;

import java.util.Random;

public class ExitView {

    private Context context;
    private View view;

    public ExitView(Context context) {
        this.context = context;
        // 取一个随机数,加载一个随机游戏
        final int index = new Random().nextInt(MoreGameConstant.game_icon.length);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), MoreGameConstant.game_icon[index]);
        String gameinfo = MoreGameConstant.game_info[index];

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the caller must attach the returned view itself.
        view = inflater.inflate(R.layout.am_exit_view, null);

        ImageView iv = (ImageView) view.findViewById(R.id.imageView);
        iv.setImageBitmap(bitmap);
        TextView tv = (TextView) view.findViewById(R.id.info);
        tv.setText(gameinfo);

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The index is final, so the click handler uses the same game the view displays.
                showGameInfo(MoreGameConstant.game_package[index]);
            }
        });
    }

    public View getView() {
        return view;
    }

    private void showGameInfo(String packageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            // startActivity throws ActivityNotFoundException, a RuntimeException, when nothing
            // handles market links. It is caught here and turned into a short toast.
            context.startActivity(it);
        } catch (RuntimeException e) {
            Toast.makeText(context, R.string.no_market, Toast.LENGTH_SHORT).show();
        }
    }
}
