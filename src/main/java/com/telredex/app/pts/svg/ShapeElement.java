/*
 * Shared base for drawable shapes. Applying attributes reads the transform, inline style and
 * display, turns the fill and stroke settings into Android paints, then runs the base handling.
 * Drawing applies the transform around the subclass's drawShape and then runs the base draw. Each
 * shape subclass shown sets its geometry before calling this applyAttributes, and its drawShape
 * uses the paints made here.
 */
package com.telredex.app.pts.svg;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

public class ShapeElement extends SvgNode {
    final SvgDocument parser;
    protected boolean visible = true;
    protected Matrix transform = null;
    protected Paint fillPaint = null;
    protected Paint strokePaint = null;
    protected StyleMap style = null;

    public ShapeElement(SvgDocument p, String tag, SvgNode parent) {
        super(p, tag, parent);
        parser = p;
    }

    @Override public void applyAttributes()
    {
        readAttributes();
        super.applyAttributes();
    }

    protected void readAttributes()
    {
        String str = getRawAttribute("transform");

        if(str != null)
            transform = parser.parseTransform(str);

        str = getRawAttribute("style");

        if(str != null)
            style = new StyleMap(parser, str);

        // Only an exact 'none' display hides the shape, and a hidden shape's draw returns before
        // the base draw too.
        if(("none".equals(getRawAttribute("display"))))
            visible = false;

        fillPaint = createFillPaint();
        strokePaint = createStrokePaint();
    }

    private String getAttribute(String name)
    {
        // The inline style value wins over the attribute; null means neither is set.
        String value = ((style != null)? style.getProperty(name): null);
        return ((value != null)? value: getRawAttribute(name));
    }

    protected Paint createFillPaint()
    {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setAlpha(255);

        String str = getAttribute("fill");
        Shader s = null;

        // For 'url(#id)', the text between the prefix and the closing parenthesis names a shader
        // looked up on the root node; if none is found, the shader stays null.
        if( (str!= null)&&(str.startsWith("url(#")) )
        {
            String name = str.substring("url(#".length(), str.length() - 1);
            SvgNode parent = getRootNode();
            if(parent instanceof SvgRootNode)
                s = ((SvgRootNode)parent).getShader(name);
        }

        paint.setShader(s);

        paint.setStyle(Paint.Style.FILL);

        // With no fill set, the paint keeps Android's default opaque black; 'none' clears the
        // shader and makes the color fully transparent.
        if(str != null)
        {
            if(str.equalsIgnoreCase("none"))
            {
                paint.setShader(null);
                paint.setColor(0x00000000);
            }
            else
            {
                Integer color = (Integer) SvgDocument.colorMap.get(str);

                // Names are tried in the color map first; otherwise the text after its first
                // character is read as hex, so '#ff8800' gives 0xFF8800. Text that is not hex,
                // such as a url(...) fill, falls back to 0 (black), and any shader set above
                // supplies the colors.
                if(color == null)
                    //support longhand #rrggbb format
                    try
                    {
                        color = Integer.parseInt(str.substring(1), 16);
                        if(str.length() == 4)
                            // short form #F0C
                            // expand them the obvious way
                            color = expandShortHex(color);
                    }
                    catch(NumberFormatException e)
                    {
                        color = 0x0000;
                    }

                // check for 'fill-opacity/opacity' attribute
                paint.setColor((0xFF000000)|(color&0xFFFFFF));

                // opacity is tried first, and fill-opacity only if opacity is absent; 0.5 gives an
                // alpha of (int)127.5 = 127.
                str = getAttribute("opacity");
                Float f = parser.parseOpacity(str);

                if(f == null)
                    f = parser.parseOpacity(getAttribute("fill-opacity"));

                if(f == null)
                    paint.setAlpha(255);
                else
                    paint.setAlpha((int)(f*255f));
            }
        }
        return paint;
    }

    /**
     * Doubles each nibble of a three-digit color: 0xF0C becomes 0xFF00CC.
     */
    private int expandShortHex(int color)
    {
        return
            ((color & 0x0F00) << 8) | ((color & 0x0F00) << 12) |
            ((color & 0x00F0) << 4) | ((color & 0x00F0) << 8) |
            ((color & 0x000F) << 4) | (color & 0x000F);
    }

    protected Paint createStrokePaint()
    {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setAlpha(255);

        String str = getAttribute("stroke");

        Integer color = (Integer) SvgDocument.colorMap.get(str);

        // A missing or 'none' stroke skips the hex parsing; when no color results, null is
        // returned and each drawShape skips the stroke.
        if(color == null && str != null && !str.equalsIgnoreCase("none"))
        {
            //support longhand #rrggbb format
            try
            {
                color = Integer.parseInt(str.substring(1), 16);
                if(str.length() == 4)
                    // short form #F0C
                    // expand them the obvious way
                    color = expandShortHex(color);
            }
            catch(NumberFormatException e)
            {
                color = 0x0000;
            }
        }

        if(color != null)
        {
            paint.setColor((0xFF000000)|(color&0xFFFFFF));

            // As for fill, opacity wins over stroke-opacity; the 24 color bits are kept and only
            // the alpha is replaced.
            str = getAttribute("opacity");
            Float f = parser.parseOpacity(str);

            if(f == null)
                f = parser.parseOpacity(getAttribute("stroke-opacity"));

            if(f == null)
                paint.setAlpha(255);
            else
                paint.setAlpha((int)(f*255f));

            // Without a parsable stroke-width, the paint keeps its default width of 0, which
            // Android draws as a one-pixel hairline.
            Float w = parser.parseLength(getAttribute("stroke-width"));
            if(w != null)
                paint.setStrokeWidth(w);

            // Unknown or missing linecap and linejoin values leave Paint's defaults of BUTT and
            // MITER.
            str = getAttribute("stroke-linecap");
            
            if("round".equals(str))
                paint.setStrokeCap(Paint.Cap.ROUND);
            else if("square".equals(str))
                paint.setStrokeCap(Paint.Cap.SQUARE);
            else if("butt".equals(str))
                paint.setStrokeCap(Paint.Cap.BUTT);

            str = getAttribute("stroke-linejoin");

            if("miter".equals(str))
                paint.setStrokeJoin(Paint.Join.MITER);
            else if("round".equals(str))
                paint.setStrokeJoin(Paint.Join.ROUND);
            else if("bevel".equals(str))
                paint.setStrokeJoin(Paint.Join.BEVEL);

            paint.setStyle(Paint.Style.STROKE);
        }
        else 
        {
            paint = null;
        }

        return paint;
    }

    @Override public void draw(Canvas canvas)
    {
        if(!visible)
            // element is invisible...
            return ;

        // save and restore are paired only when a transform exists, so the canvas state is left as
        // it was found.
        if(transform != null)
        {
            canvas.save();
            canvas.concat(transform);
        }

        drawShape(canvas);

        if(transform != null)
            canvas.restore();

        // The base draw runs after restore, outside this shape's transform.
        super.draw(canvas);
    }

    /**
     * Empty hook that each shape subclass overrides to make its Canvas calls.
     */
    public void drawShape(Canvas canvas)
    {
    }
}
