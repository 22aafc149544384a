/*
 * Stand-in for Google Maps' MapView (com.google.android.gms.maps): no map tiles can be had, so it
 * is a plain View that hands out its GoogleMap through onMapReady and draws the map's lines and
 * markers on a blank ground, fitted to the camera area (or to its content before any camera move).
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

public class MapView extends View {
    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Like the real view, answers later on the main thread. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    /**
     * These lifecycle calls do nothing in this stub, whereas Google Maps' MapView needs them
     * passed on to create, run and free its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xe8, 0xe8, 0xe0));
        double south = Double.POSITIVE_INFINITY, north = Double.NEGATIVE_INFINITY;
        double west = Double.POSITIVE_INFINITY, east = Double.NEGATIVE_INFINITY;
        int padding = 0;
        if (map.camera != null) {
            south = map.camera.bounds.southwest.latitude;
            west = map.camera.bounds.southwest.longitude;
            north = map.camera.bounds.northeast.latitude;
            east = map.camera.bounds.northeast.longitude;
            padding = map.camera.padding;
        } else {
            for (PolylineOptions line : map.polylines) {
                for (LatLng p : line.getPoints()) {
                    south = Math.min(south, p.latitude);
                    north = Math.max(north, p.latitude);
                    west = Math.min(west, p.longitude);
                    east = Math.max(east, p.longitude);
                }
            }
            for (MarkerOptions m : map.markers) {
                south = Math.min(south, m.getPosition().latitude);
                north = Math.max(north, m.getPosition().latitude);
                west = Math.min(west, m.getPosition().longitude);
                east = Math.max(east, m.getPosition().longitude);
            }
            if (south > north)
                return;
        }
        // Each axis is stretched on its own to fill the view, unlike Google Maps, whose camera
        // keeps one scale for both axes.
        Projection projection = new Projection(south, north, west, east, padding, getWidth(), getHeight());

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (PolylineOptions line : map.polylines) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            LatLng previous = null;
            for (LatLng p : line.getPoints()) {
                if (previous != null)
                    canvas.drawLine(projection.x(previous), projection.y(previous), projection.x(p), projection.y(p), paint);
                previous = p;
            }
        }
        int half = Math.round(16 * getResources().getDisplayMetrics().density);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        for (MarkerOptions m : map.markers) {
            int x = Math.round(projection.x(m.getPosition()));
            int y = Math.round(projection.y(m.getPosition()));
            Drawable icon = m.getIconResource() == 0 ? null : getResources().getDrawable(m.getIconResource());
            if (icon != null) {
                icon.setBounds(x - half, y - 2 * half, x + half, y);
                icon.draw(canvas);
            } else {
                // With no icon set, a red dot stands in for Google Maps' default pin.
                canvas.drawCircle(x, y, half / 2f, paint);
            }
        }
    }

    /** Degrees to pixels, straight scaling of the area into the view less its padding. */
    private static final class Projection {
        private final double south, north, west, east;
        private final int padding, width, height;

        Projection(double south, double north, double west, double east, int padding, int width, int height) {
            this.south = south;
            this.north = north;
            this.west = west;
            this.east = east;
            this.padding = padding;
            this.width = width;
            this.height = height;
        }

        float x(LatLng p) {
            if (east == west)
                return width / 2f;
            return (float) (padding + (p.longitude - west) / (east - west) * (width - 2 * padding));
        }

        float y(LatLng p) {
            if (north == south)
                return height / 2f;
            // Latitude is scaled linearly here, unlike Google Maps' Mercator projection.
            return (float) (padding + (north - p.latitude) / (north - south) * (height - 2 * padding));
        }
    }
}
