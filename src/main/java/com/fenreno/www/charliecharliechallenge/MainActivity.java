/*
 * Runs a Charlie Charlie question game. Each non-empty question moves a position counter one or
 * two steps around four positions, shows the matching image after a delay, and shows an AdBuddiz
 * ad every fourth question. posicionCharlie is the state shared by the click handler, dibujar and
 * generarImg. dibujar chains its delayed posts through ultimoDibujo so that the steps appear in
 * order. From the menu, generarImg draws the last question over the current image and saves it as
 * a JPEG in the public Pictures folder, and the share item hands that file to Share.shareImg.
 */
package com.fenreno.www.charliecharliechallenge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.fenreno.www.charliecharliechallenge.Interfaces.Share;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends ActionBarActivity {

    private TextView preguntaAnterior;
    private EditText preguntaActual;
    private ImageView ImgCharlie;
    /**
     * Current position, kept in 1..4 by wrapping in the click handler; it starts at 1.
     */
    int posicionCharlie = 1;
    /**
     * Questions accepted since the last ad; it is reset to 0 each time an ad is shown.
     */
    int contPublicidad = 0;
    /**
     * Uptime at which the last image that dibujar scheduled is shown.
     */
    long ultimoDibujo = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The key is set and caching is started here, before any click can reach AdBuddiz.showAd.
        AdBuddiz.setPublisherKey("YOUR_ADBUDDIZ_PUBLISHER_KEY");
        AdBuddiz.cacheAds(this);



        // Must come before the findViewById calls below, which return null until the layout is
        // set.
        setContentView(R.layout.activity_main);

        //Obtenemos los objetos
        preguntaAnterior = (TextView) findViewById(R.id.txtUltimaPregunta);
        preguntaActual = (EditText) findViewById(R.id.txtPregunta);
        ImgCharlie = (ImageView) findViewById(R.id.imgCharlie);


        Button btnPreguntar = (Button) findViewById(R.id.btnPregunta);

        btnPreguntar.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimmed only for the empty check, so a question made only of spaces is rejected.
                String preg = preguntaActual.getText().toString().trim();

                if (!preg.isEmpty()) {
                    //Genera un numero aleatorio entre 0 y 1 .. si es 1 se va hacia la derecha
                    int numero = (int) (Math.random() * 2);

                    if (numero == 1) {

                        // Stepping up wraps 4 to 1, so a double step from 4 gives 1 and then 2.
                        posicionCharlie++;

                        if (posicionCharlie == 5) {
                            posicionCharlie = 1;
                        }

                        // dibujar shows each step after the one scheduled before it, so a double
                        // step shows its images 1000 and 1000 + 500 = 1500 ms later.
                        dibujar(1000);

                        //Genera un numero aleatorio entre 0 y 1 .. si es 1 hace doble recorrido
                        int numero2 = (int) (Math.random() * 2);
                        if (numero2 == 1) {
                            posicionCharlie++;

                            if (posicionCharlie == 5) {
                                posicionCharlie = 1;
                            }

                            dibujar(500);

                        }

                    } else {
                        // Stepping down wraps 1 to 4, so a double step from 1 gives 4 and then 3.
                        posicionCharlie--;

                        if (posicionCharlie == 0) {
                            posicionCharlie = 4;
                        }

                        dibujar(1000);

                        //Genera un numero aleatorio entre 0 y 1 .. si es 1 hace doble recorrido
                        int numero2 = (int) (Math.random() * 2);
                        if (numero2 == 1) {
                            posicionCharlie--;

                            if (posicionCharlie == 0) {
                                posicionCharlie = 4;
                            }

                            dibujar(500);
                        }
                    }

                    // Copies the text as typed, untrimmed, before the next line resets the field.
                    preguntaAnterior.setText(preguntaActual.getText().toString());
                    // The field is refilled with the opening words, so pressing again without
                    // editing still passes the empty check.
                    preguntaActual.setText("¿Charlie Charlie ");

                    contPublicidad ++;
                    // Shows an ad on every fourth accepted question: the 4th, the 8th and so on.
                    if (contPublicidad >= 4){
                        AdBuddiz.showAd(MainActivity.this);
                        contPublicidad = 0;
                    }



                }else{
                    // On an empty question nothing moves and the ad counter is left unchanged.
                    preguntaAnterior.setText("Debes escribir una pregunta.");
                }
            }
        });

    }

    /**
     * Shows the drawable for the current position velocidad milliseconds after the image that was
     * scheduled last, without holding the UI thread; a position outside 1..4 leaves the image
     * unchanged.
     */
    public void dibujar(int velocidad){

        //----------------Simulación del recorrido


        ultimoDibujo = Math.max(ultimoDibujo, SystemClock.uptimeMillis()) + velocidad;
        // Captured now because a double step changes posicionCharlie before the first post runs;
        // reading the field inside run() would show the final position twice.
        final int posicion = posicionCharlie;
        // The delay is the scheduled moment minus now. If a post is still pending 300 ms ahead,
        // the next step shows 300 + 1000 ms from now; once all posts have run, Math.max restarts
        // the chain from now.
        ImgCharlie.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Positions 1 to 4 show charlie2 to charlie5; charlie1 is referenced only by
                // generarImg's default case.
                switch (posicion){
                    case 1:
                        ImgCharlie.setImageResource(R.drawable.charlie2);
                        break;
                    case 2:
                        ImgCharlie.setImageResource(R.drawable.charlie3);
                        break;
                    case 3:
                        ImgCharlie.setImageResource(R.drawable.charlie4);
                        break;
                    case 4:
                        ImgCharlie.setImageResource(R.drawable.charlie5);
                        break;
                }
            }
        }, ultimoDibujo - SystemClock.uptimeMillis());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    /**
     * Renders yourText in up to four lines over the image for the current position and writes it
     * as a JPEG, returning that file, or null on an IOException.
     */
    public File generarImg(String yourText){

        Bitmap src;

        // Uses the same position-to-image mapping as dibujar; a position outside 1..4 falls back
        // to charlie1.
        switch (posicionCharlie){
            case 1:
                src = BitmapFactory.decodeResource(this.getResources(),R.drawable.charlie2);
                break;
            case 2:
                src = BitmapFactory.decodeResource(this.getResources(),R.drawable.charlie3);
                break;
            case 3:
                src = BitmapFactory.decodeResource(this.getResources(),R.drawable.charlie4);
                break;
            case 4:
                src = BitmapFactory.decodeResource(this.getResources(),R.drawable.charlie5);
                break;
            default:
                src = BitmapFactory.decodeResource(this.getResources(),R.drawable.charlie1);
                break;
        }

        // Create the new mutable bitmap
        Bitmap dest = Bitmap.createBitmap(src.getWidth(),src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cs = new Canvas(dest);
        Paint tPaint = new Paint();
        tPaint.setTextSize(32);
        tPaint.setColor(Color.BLUE);
        tPaint.setStyle(Paint.Style.FILL);
        // The source is drawn first so that the text drawn afterwards lands on top of it.
        cs.drawBitmap(src, 0f, 0f, null);
        // measureText gives the advance width of "yY" at size 32. That value serves as the
        // baseline offset of the first line, and the lines below it sit 33 px apart.
        float height = tPaint.measureText("yY");
        float width = tPaint.measureText(yourText);
        float x_coord = 100;



        // Splits on single spaces, so runs of spaces yield empty words that still add one space
        // each.
        String[] arr = yourText.split(" ");
        String frase1 = "";
        String frase2 = "";
        String frase3 = "";
        String frase4 = "";
        int contFrase = 1;

        for(String unaPalabra : arr){

            if (contFrase == 1) {
                if (frase1.concat(unaPalabra).concat(" ").length() < 35){
                    frase1 = frase1.concat(unaPalabra).concat(" ");
                }else{
                    contFrase = contFrase + 1;
                }
            }

            if (contFrase == 2) {
                if (frase2.concat(unaPalabra).concat(" ").length() < 35){
                    frase2 = frase2.concat(unaPalabra).concat(" ");
                }else {
                    contFrase = contFrase + 1;
                }
            }

            if (contFrase == 3) {
                if (frase3.concat(unaPalabra).concat(" ").length() < 35){
                    frase3 = frase3.concat(unaPalabra).concat(" ");
                }else {
                    contFrase = contFrase + 1;
                }
            }

            if (contFrase == 4) {
                if (frase4.concat(unaPalabra).concat(" ").length() < 35){
                    frase4 = frase4.concat(unaPalabra).concat(" ");
                }
            }
        }

        cs.drawText(frase1,x_coord,0 + height, tPaint);
        cs.drawText(frase2,x_coord,33 + height, tPaint);
        cs.drawText(frase3,x_coord,66 + height, tPaint);
        cs.drawText(frase4,x_coord,99 + height, tPaint);

        File file;
        try {
            // Names the file by the second it was made, so two images made in the same second
            // share a name and the later one replaces the earlier.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String currentDateandTime = sdf.format(new Date());
            File sd = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            file = new File(sd, "/Charlie_"+currentDateandTime+".jpg");
            FileOutputStream fOut = new FileOutputStream(file);
            dest.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.close();
        } catch( IOException ex ) {
            // The caller receives null when the file cannot be written and passes it on unchanged.
            file = null;
        }
        return file;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean resultado;

        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // The settings item is consumed without any action.
        if (id == R.id.action_settings) {
            resultado = true;
        }else{
            // Every other item builds the image first, from whatever preguntaAnterior shows,
            // including the empty-question message.
            File file = generarImg(preguntaAnterior.getText().toString());

            switch (item.getItemId()){
                case R.id.compartir:

                    // Only position 4 resets the view, to charlie5, and it does so at once, before
                    // any pending dibujar post runs.
                    switch (posicionCharlie) {
                        case 4:
                            ImgCharlie.setImageResource(R.drawable.charlie5);

                            break;
                    }
                    // file is null here if generarImg could not write the image.
                    Share.shareImg(MainActivity.this,"https://play.google.com/store/apps/details?id=com.fenreno.www.charliecharliechallenge","",file);
                    break;
            }
            // Every non-settings item returns the superclass result, including after sharing.
            resultado = super.onOptionsItemSelected(item);
        }

        return resultado;
    }
}
