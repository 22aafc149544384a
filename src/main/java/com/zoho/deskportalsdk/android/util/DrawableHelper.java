package com.zoho.deskportalsdk.android.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

/**
 * Fluent helper: set a drawable and a color, call tint(), then apply or get the result. Every
 * apply method and get() throws NullPointerException until tint() has run.
 */
public class DrawableHelper {

    @NonNull
    Context mContext;
    private Drawable mDrawable;
    private Drawable mWrappedDrawable;
    private ColorStateList colorStateList;
    private int mColor;

    public DrawableHelper(@NonNull Context context) {
        mContext = context;
    }

    public static DrawableHelper withContext(@NonNull Context context) {
        return new DrawableHelper(context);
    }

    /**
     * Replaces any drawable set earlier, so tint() must be called again before applying.
     */
    public DrawableHelper withDrawable(@DrawableRes int resId) {
        mDrawable = ContextCompat.getDrawable(mContext, resId);
        return this;
    }

    public DrawableHelper withDrawable(@NonNull Drawable drawable) {
        mDrawable = drawable;
        return this;
    }

    public DrawableHelper withColor(int color) {
        mColor = color;
        return this;
    }

    public DrawableHelper withColorStateList(ColorStateList colorStateList){
            this.colorStateList = colorStateList;
            return this;
    }
    /**
     * Needs withDrawable() and a non-zero color. mutate() keeps the tint off other drawables that
     * share the same resource state. SRC_IN keeps the drawable's alpha shape and replaces its
     * colors with the tint.
     */
    public DrawableHelper tint() {
        if (mDrawable == null) {
            throw new NullPointerException("É preciso informar o recurso drawable pelo método withDrawable()");
        }

        // A color of 0 (fully transparent) counts as "not set", so it cannot be used as a tint.
        if (mColor == 0) {
            throw new IllegalStateException("É necessário informar a cor a ser definida pelo método withColor()");
        }

        // Cria um "clone" do drawable para evitar que todos os outros drawables sejam pintados também. Sem fazer isso é como se
        // estivesse pintando a referência do drawable, então todos os ImageViews que usam este drawable serão atualizados
        // (o que normalmente não é o desejado)
        mWrappedDrawable = mDrawable.mutate();

        // Envolve o drawable com DrawableCompat para permitir o tint
        mWrappedDrawable = DrawableCompat.wrap(mWrappedDrawable);

        //Define a cor
        DrawableCompat.setTint(mWrappedDrawable, mColor);

        //Define o modo como o drawable será pintado
        DrawableCompat.setTintMode(mWrappedDrawable, PorterDuff.Mode.SRC_IN);

        return this;
    }

    public void applyToBackground(@NonNull View view){
        if (mWrappedDrawable == null) {
            throw new NullPointerException("É preciso chamar o método tint()");
        }

        // setBackground exists only from API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(mWrappedDrawable);
        } else {
            //Modo com deprecação para aparelhos com versão menor que a API 16
            view.setBackgroundDrawable(mWrappedDrawable);
        }
    }

    /**
     * Apply the tinted drawable to image view
     */
    public void applyTo(@NonNull ImageView imageView) {
        if (mWrappedDrawable == null) {
            throw new NullPointerException("É preciso chamar o método tint()");
        }

        imageView.setImageDrawable(mWrappedDrawable);
    }

    public void applyTo(@NonNull MenuItem menuItem){
        if (mWrappedDrawable == null) {
            throw new NullPointerException("É preciso chamar o método tint()");
        }

        menuItem.setIcon(mWrappedDrawable);
    }

    /**
     * Get the tinted drawable outside the library scope
     */
    public Drawable get(){
        if(mWrappedDrawable == null){
            throw new NullPointerException("É preciso chamar o método tint()");
        }
        return mWrappedDrawable;
    }

}
