/*
 * Builds, in code, a full-screen vertical stack of two sections: a promotion section and an
 * inquiry section. Each section is a fixed-height header bar followed by a web view that takes a
 * share of the leftover height. Each bar is a RelativeLayout with an icon, a small indeterminate
 * spinner at the right, and a background drawable taken from an image built from an embedded
 * string. makeLayout does all of the building and stores the bars, spinners and web views in
 * inherited fields, where other code can reach them to show, hide or load content. The inquiry bar
 * starts GONE while the promotion bar starts visible.
 */
package net.talveren.reward.compress;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * Supplies only the view tree, through makeLayout; every field it assigns is inherited rather than
 * declared here.
 */
public final class PromotionInquiryLayout extends ResultLayoutBase
{

  /**
   * コンストラクタ
   * 
   *  @param context コンテキスト
   */
  public PromotionInquiryLayout( final Context context ) {
    super( context );
  }


  /**
   * Creates fresh views on each call and appends them to this layout, so it must run once per
   * instance; a second call would stack another full set of bars and web views below the first.
   * Every pixel size here is derived from dp using the density read from the given context.
   */
  @Override
  protected final void makeLayout( final Context context ) {
    // Children are appended top to bottom as promotion bar, promotion web view, inquiry bar,
    // inquiry web view; the weighted web-view heights rely on this vertical orientation.
    setOrientation( VERTICAL );

    // dpにより横幅を求める
    final float density = context.getResources().getDisplayMetrics().density;
    // This layout asks to fill its parent both ways, and the two web views split whatever height
    // the fixed bars leave.
    this.setLayoutParams( new LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT ) );

    // プロモレイアウトの横幅を決める
    final LayoutParams promotionParams =
      new LayoutParams( LayoutParams.MATCH_PARENT, ( int )( 42 * density + 0.5f ) );
    // Sizes convert dp to px as (int)(dp * density + 0.5f), which rounds to nearest; at density
    // 1.5 the 42dp bar becomes (int)(63.5) = 63px and this 100dp icon width becomes 150px.
    final int promotionChildWidth = ( int )( 100 * density + 0.5f );
    // Icon height of 44dp; at density 2.0 this is (int)(88.5) = 88px, against 84px for the 42dp
    // bar.
    final int promotionChildHeight = ( int )( 44 * density + 0.5f );
    // WRAP_CONTENT template that both spinners' RelativeLayout params are copied from, so each
    // spinner gets its own params object.
    final LayoutParams promotionTextParams =
      new LayoutParams(
          LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
    // Height 0 with weight 1 means a web view's height comes only from its share of space left
    // after the bars; this one instance is given to both web views, so editing it changes both.
    // With both visible and equal weights, each gets half the leftover height.
    final LayoutParams webParams =
      new LayoutParams(
          LayoutParams.MATCH_PARENT, 0, 1f );

    // プロモレイアウトを作成
    promotionLayout = new RelativeLayout( context );
    // The black color is replaced as soon as the background drawable below is set.
    promotionLayout.setBackgroundColor( Color.BLACK );
    // Only this ImageView's drawable is used; the view itself is never added to the hierarchy.
    ImageView backgroundImage =
      Base64ImageFactory.createImageView( context, "iVBORw0KGgoAAAANSUhEUgAAAoAAAABYCAIAAADqXdEfAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAA61pVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuMC1jMDYwIDYxLjEzNDc3NywgMjAxMC8wMi8xMi0xNzozMjowMCAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wUmlnaHRzPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvcmlnaHRzLyIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bWxuczp4bXA9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC8iIHhtcFJpZ2h0czpNYXJrZWQ9IkZhbHNlIiB4bXBNTTpPcmlnaW5hbERvY3VtZW50SUQ9InV1aWQ6QTE0QkM0NUI3NkQzRTAxMTlCRURBOEI0MjM3MTZFRjEiIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6MkIxQ0NBRENFQTkxMTFFMEJFQTg5NTZGMDYxMDhFNDgiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6MkIxQ0NBREJFQTkxMTFFMEJFQTg5NTZGMDYxMDhFNDgiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENTNSBXaW5kb3dzIj4gPHhtcE1NOkRlcml2ZWRGcm9tIHN0UmVmOmluc3RhbmNlSUQ9InhtcC5paWQ6NDM2QThGMUI0REVBRTAxMUJFODlEOEQ2NDk4MDNFNzIiIHN0UmVmOmRvY3VtZW50SUQ9InV1aWQ6QTE0QkM0NUI3NkQzRTAxMTlCRURBOEI0MjM3MTZFRjEiLz4gPC9yZGY6RGVzY3JpcHRpb24+IDwvcmRmOlJERj4gPC94OnhtcG1ldGE+IDw/eHBhY2tldCBlbmQ9InIiPz4iuwtZAAABVklEQVR42uza0QmAMBBEQZX0X2CaWYs4FFxnSsjPY7mcSQ4A4F2XJwAAAQYAAQYABBgABBgAEGAAEGAAQIABQIABAAEGAAEGAAEGAAQYAAQYABBgABBgAECAAUCAAQABBgABBgABBgAEGAAEGAAQYAAQYABAgAFAgAEAAQYAAQaAf1lJvAIAWMAAIMAAgAADgAADAAIMAN/hFzQAWMAAIMAAgAADgAADAAM+YQGABQwAAgwACDAA9HADBgALGAAEGAAQYADo4QYMABYwAAgwACDAANDDDRgALGAAEGAAQIABoIcbMABYwAAgwACAAANADzdgALCAAUCAAQABBoAebsAAYAEDgAADAAIMAD3cgAHAAgYAAQYABBgAergBA4AFDAACDAAIMAAIMAAw4BMWAFjAACDAAIAAA4AAAwADPmEBgAUMAAIMADxk7b29AgBYwADQ7xZgAHX2LTDxyfuBAAAAAElFTkSuQmCC" );
    // The same Drawable object later becomes the inquiry bar's background too, so any change made
    // to it, such as a filter or alpha, shows on both bars.
    promotionLayout.setBackgroundDrawable( backgroundImage.getDrawable() );	

    // 「読み込み中」のクルクルを作成 横にパディング入れる
    loadpromotionProgress =
      new ProgressBar( context, null, android.R.attr.progressBarStyleSmall );
    // Copies only width and height from the WRAP_CONTENT template; RelativeLayout rules start
    // empty and are added next.
    final RelativeLayout.LayoutParams loadPromotionParams =
      new RelativeLayout.LayoutParams( promotionTextParams );
    // Right padding of 10dp keeps the spinner off the bar's right edge; at density 2.0 that is
    // (int)(20.5) = 20px.
    loadpromotionProgress.setPadding( 0, 0, ( int )( 10 * density + 0.5f ), 0 );
    // The spinner is centered vertically and pinned to the bar's right side.
    loadPromotionParams.addRule( RelativeLayout.CENTER_VERTICAL, 1 );
    loadPromotionParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT, 1 );
    // MULTIPLY scales each channel of the spinner drawable by rgb(0,160,220)/255, so white pixels
    // become (0,160,220) and the red channel drops to zero. Only this spinner is tinted; the
    // inquiry spinner keeps its default look.
    loadpromotionProgress.getIndeterminateDrawable().setColorFilter(
      Color.rgb( 0, 160, 220 ), PorterDuff.Mode.MULTIPLY );

    // プロモレイアウトを追加
    addView( promotionLayout, promotionParams );

    // プロモのアイコンを追加
    RelativeLayout.LayoutParams promotionChildParams2 =
      new RelativeLayout.LayoutParams( promotionChildWidth, promotionChildHeight );
    // This params object is also handed to the inquiry icon, so editing it moves or resizes both
    // icons.
    promotionChildParams2.addRule( RelativeLayout.ALIGN_LEFT, 1 );
    promotionChildParams2.addRule( RelativeLayout.CENTER_VERTICAL, 1 );
    // The icon view is sized 100x44dp by its params; how the image fills that box depends on the
    // ImageView's scale type.
    ImageView promotionImage =
      Base64ImageFactory.createImageView( context, "iVBORw0KGgoAAAANSUhEUgAAAMgAAABYCAIAAAA/XC+KAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAA61pVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuMC1jMDYwIDYxLjEzNDc3NywgMjAxMC8wMi8xMi0xNzozMjowMCAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wUmlnaHRzPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvcmlnaHRzLyIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bWxuczp4bXA9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC8iIHhtcFJpZ2h0czpNYXJrZWQ9IkZhbHNlIiB4bXBNTTpPcmlnaW5hbERvY3VtZW50SUQ9InV1aWQ6QTE0QkM0NUI3NkQzRTAxMTlCRURBOEI0MjM3MTZFRjEiIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6MkIwM0M0MzlFQTkxMTFFMEJFQTg5NTZGMDYxMDhFNDgiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6MkIwM0M0MzhFQTkxMTFFMEJFQTg5NTZGMDYxMDhFNDgiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENTNSBXaW5kb3dzIj4gPHhtcE1NOkRlcml2ZWRGcm9tIHN0UmVmOmluc3RhbmNlSUQ9InhtcC5paWQ6NDM2QThGMUI0REVBRTAxMUJFODlEOEQ2NDk4MDNFNzIiIHN0UmVmOmRvY3VtZW50SUQ9InV1aWQ6QTE0QkM0NUI3NkQzRTAxMTlCRURBOEI0MjM3MTZFRjEiLz4gPC9yZGY6RGVzY3JpcHRpb24+IDwvcmRmOlJERj4gPC94OnhtcG1ldGE+IDw/eHBhY2tldCBlbmQ9InIiPz4BahwqAAAKE0lEQVR42uxcW3AT5xXWSlrJ2LItG4wvjcHAlDBTiLlMS5M0YDJT2ocAnU5eOtOkkIE+NUnbJE8FmgBvSZuS9Cm03DzTzKTpFELykMyESGk6KcwkWFzaIEyw42DJXCTZlizr3m93HWt3Je2utCsLWeebfVjZu2fP7vn+c77/sstkMhkTgWA0zPQICEQsAhGLQMQiEIhYBCIWgYhFIBCxCEQsAhGLQCBiEYhYBCIWgUDEIhCxCEQsAoGIRSBiEYhYBAIRi0DEIhCxyocXP/Mf9wbouc97MHP2+tepofHffDo6NBnHfl+X49UHu9YuXEABIGKVDpBpl3vENRrmflhtJlwxlcDuzpWtrz7U5bRZKAxErOIQiqde+mzsT5du81XXyrGK4YtvOmVKxkyZNFj1+w3tv17TVu77hCcDd6LYcdotlCmrm1jgE1iFiHJkstpN5pzMhLyVRGXM9DTajm3uRn00vPi6fRFkyoG7Udm/QGhcbnNnw096mnF14kF1EAuxhJziw8lwWcrCFj42w3GLr4yINOilP8ygMjh9whsU9NzsnZrMfLLE/WbS4uPBrWdXL1KmNfOGR8ul4Ty3OWybuxr6Oh2q94KuDNqenptFvn9xQ0e5bZYAq+FyCpRCquB+gE9gFSKqyGwumeHIZAx0XPbm/4TKWLLwghHouRlKofgiTWJjzHkIjXLMb/AWG+h1rK9bp+DDdYVLCz3fWhaRhhFLyBOHL93hah9iCbowmscycCS7QBBeaG0wgnggKiWMZfCNlU+TYJWSAwxPO/7200mkTHDL9bfwP7f25E9ddm1lGrlQyIjY0inQC2Y/2raioKrDg7LrEwC5AqMcNkuwkTECx64G1v3DyymqRMbE1nEsYcyl3I+tHpwIxdO7XCNbzlz/aHRSuw+7XF9xrOKMLDBZbEU4AHrBYbYO193ybv6LFtFC4ACXqu38vdg5m2eu35iI5fXZpF+GwEb5bZYAvRkLQuq3n/pcvrBITjG6LFp4I8k4bLreDe9c2bJ/fbuqWAGljnuDvAPyI9e22nZ0N2xur8v6HIxfDMRPjUQQdQm90GFsMkEbqfrY15E/A7n80l4CbsRiDcWjT7m/PvvYciqFWvGUe4QL58wTZEvJUgrCC5FOxWH/1NAExDW0V0Fd5Qu/9PnYjFaThv/oQ209DmteWhw1tR2/PnnAExwKJ7+hoP3s1i4t/p3d2lnQGX/0wMWQiGEMMqjLP4UWqDrMAccULJeoxHtbsM09sXRRgWOVII+KUlTaKyNvGeWV401hbYd8kNv3/ON3FyJIuawSY+eKxi9/ukR47khsYJXTpvcuBHLAsqydnB6aoIyl/Wy74lCCEeCriTAekRdQ+kORFEdBEY4+3CYNrUqb7m219bUv0M8qsQOusehsLkQjcfun1E9D98VwlMNmuTNW2Vk12+IttkLp6vDluxy/pblKO6tmhrK6Gwxk1axNyUjEVLq2Mla1fIM0r5+nboyH0maTJcsJiPRnVzWV+6a02G+SNrqhSDr3LFkXLqPNsmqXLreHV20Zq9J47cpdWdaEWr93moL4l9NeW8OkVUwsbl45lBSPbuzorldW63OJd76aFP/sba0jYlUHPHenZelqh1TWVBCnhycGAjGpb/XUK6wOuHwR2RjHPRK8w5fvHPj8lslsL9a38XjajZtSw1IHq32qfjicNNzmPBfv4wlJPwtFsJnVtFjjxLXg8GRC4YD96xcrWyi0fMDtjyCP8rOlVhObJf3+B5xLG/I9aukfkOQefe9LVf/3r1us5KHU5onB8RNf3NZrs6Yy1kBQQg5ETuOJJ6+FlBux6iM+cOGWyiiM1SbuqIJY2sZVGE0TwExRk2blsDmviaXcC1MUllZx4Et6bAVOZyz8qi9Jf+KvDy7SzAGzbKS34GHaIcy2GWtznhNL/iy0E8tSaMRVc7TUT0dp3rfG+YsVDlNNooo11qbFde5bcfHog9Z7yRR9raLQ22L7w4YWYT2FsinZYCaq+ZPL1Tu2mxbbFczKbMINHK/TZk2XQk8gDm5pWa755ArHpg7JDNrBS+NFXWvfmmbxz3e+jnqCWYqL94sCkpxWNaYZYIzhNuc5sdAWD16eEMtPt29qx9JGDcSSH1MssWShemZV07dP38yu7sqkH/9w5Nrjy4telJwpw3xihSpSFQ+Q9rbaZZKrfzBUEU+cNvPbm9rEniB3glvFk6Ac3lVm8lvX0uQ51lgyNLPM9vskfajTI1NDk3H9N1LCAag4z6wSJUK2DunzuXM+leuqGy7+XjI5mqsSqO5J6O33SYezLdbd/xqtlDOvrG+BbM+OHrF1r10JyGYMawfVTSz0oSTjomareyyKcFbKn798vzW7rot/VQlEHw4niFjVB1kHDbF8/rz/5LXKiC1krL2rRf5Y2FCSKUVszQNiVYXGQhoo5MMTy+p7W0Qjy/zbV7s/GX3unH8uNdYsnr7fIVF+rN0TjBd0Jt9CP2NFVoUklj6N5d3eKZPP5cDT9zde3ab07sqRjQslC4v5lfiv/zew8u3Bk4Mq4wioUwcHbhvr8JGNraICzYktOKPqyTwDE4vFdJr4+FZs938Cw5Gk4c6hqwXVomV2GT788EPpxDD3xZEYn+0s25c4Hulo6HFkE5snMA1Kfeyfwg73W/rqcOxn3TL79jdHlA9Q8SeVcJqTH/x4iWy538GLgUNXRNPh6ZQpES3qEe1du2jf2jYlm6k4/+UVXTZLgNWQ8CN1vX518tDlCckroDoAMr2y3qk9HcKHvz+yaM+5QNYBC8uVxVQiFE8gWxRMGIyZewuoDE1i7+qmQ7Pjt5zYSu/5xAdu1cinHAybK/zVSsfPe+pfuDDefyOixw6KGkwhKqYi5+y2favu/S1tvzwf8MwupxE+n2S1mVLJme8piPkkvA6fM6sv6DnVQTX1dr+66czNaNYZq80TjD5/fuzIw50FR0RL+OwCY5E7I7NpsRU9455rs7K9QoTkyMaWcz9q1zLrmRdPLGv44rEOgVUldcpYXB2nS9/lYmY+psB9oOGbTXgjUsoqpEmcCweMeiBv/UAs/jix1T840V8bYsv44QZE94NH2/BMta+8E2oHzgIv9b/fJ5Dj5XVOSW9RseyiK4erX93WkUNKvQX9je+1SNKk1bbn375aGNlipqeny2QacufP3jA2ZeGFQL68rhm5qkw+XAwlIKWxjx3BExCumTVjw84DTtbwV1UJHLGi0WhZLzAcSb1wIXTmZn76/u47jcgWzSyFlohV6pAEdD1yhlhro1otbaBPJhOxdKP/xhTo5bQxUB4lC3wCESsPxhNpKny1gLle895kZapllT3h3hpuIBCIWAQiFoE0FoFAGYtAxCIQsQiksUhjEShjEYhYBCIWgUDEIpB4J1DGIhCIWAQiFoGIRSCQeCdQxiIQsQgEg0qh1+ulp0CgjEWoDvxfgAEAXMbTKucaHicAAAAASUVORK5CYII=" );
    // The icon is added before the spinner, so the spinner draws on top where the two overlap.
    promotionLayout.addView( promotionImage, promotionChildParams2 );

    // クルクルを追加 
    promotionLayout.addView( loadpromotionProgress, loadPromotionParams );

    // プロモWebViewを作成・追加
    promotionWebView = new WebView( context );
    // Added right after its bar, so it sits directly beneath it; it is created bare, with no
    // settings or URL applied here.
    addView( promotionWebView, webParams );

    // インクワイアリレイアウトを作成
    inquiryLayout = new RelativeLayout( context );
    // As with the promotion bar, this color is replaced by the background drawable set two steps
    // later.
    inquiryLayout.setBackgroundColor( Color.rgb( 0xEE, 0xEE, 0xEE ) );
    // GONE hides the bar and takes away its 42dp, so at first the stack shows the promotion bar
    // and then the two web views sharing the rest.
    inquiryLayout.setVisibility( GONE );
    // The same drawable object already used as the promotion bar's background.
    inquiryLayout.setBackgroundDrawable( backgroundImage.getDrawable() );

    // 「読み込み中」のクルクルを作成 横にパディング入れる
    loadInquiryProgress =
      new ProgressBar( context, null, android.R.attr.progressBarStyleSmall );
    // Copied from the same WRAP_CONTENT template; unlike the promotion spinner, no color filter is
    // applied to this one.
    final RelativeLayout.LayoutParams loadInquiryParams =
      new RelativeLayout.LayoutParams( promotionTextParams );
    // Same 10dp right padding as the promotion spinner, keeping both spinners at the same inset.
    loadInquiryProgress.setPadding( 0, 0, ( int )( 10 * density + 0.5f ), 0 );
    // Same placement rules as the promotion spinner: vertically centered and pinned right.
    loadInquiryParams.addRule( RelativeLayout.CENTER_VERTICAL, 1 );
    loadInquiryParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT, 1 );

    // インクワイアリレイアウトを追加
    addView( inquiryLayout, promotionParams );

    // アイコンを追加 左表示したい
    ImageView inquiryImage =
      Base64ImageFactory.createImageView( context, "iVBORw0KGgoAAAANSUhEUgAAAMgAAABYCAIAAAA/XC+KAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAA61pVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuMC1jMDYwIDYxLjEzNDc3NywgMjAxMC8wMi8xMi0xNzozMjowMCAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wUmlnaHRzPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvcmlnaHRzLyIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bWxuczp4bXA9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC8iIHhtcFJpZ2h0czpNYXJrZWQ9IkZhbHNlIiB4bXBNTTpPcmlnaW5hbERvY3VtZW50SUQ9InV1aWQ6QTE0QkM0NUI3NkQzRTAxMTlCRURBOEI0MjM3MTZFRjEiIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6MkIwM0M0MzlFQTkxMTFFMEJFQTg5NTZGMDYxMDhFNDgiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6MkIwM0M0MzhFQTkxMTFFMEJFQTg5NTZGMDYxMDhFNDgiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENTNSBXaW5kb3dzIj4gPHhtcE1NOkRlcml2ZWRGcm9tIHN0UmVmOmluc3RhbmNlSUQ9InhtcC5paWQ6NDM2QThGMUI0REVBRTAxMUJFODlEOEQ2NDk4MDNFNzIiIHN0UmVmOmRvY3VtZW50SUQ9InV1aWQ6QTE0QkM0NUI3NkQzRTAxMTlCRURBOEI0MjM3MTZFRjEiLz4gPC9yZGY6RGVzY3JpcHRpb24+IDwvcmRmOlJERj4gPC94OnhtcG1ldGE+IDw/eHBhY2tldCBlbmQ9InIiPz4BahwqAAAKE0lEQVR42uxcW3AT5xXWSlrJ2LItG4wvjcHAlDBTiLlMS5M0YDJT2ocAnU5eOtOkkIE+NUnbJE8FmgBvSZuS9Cm03DzTzKTpFELykMyESGk6KcwkWFzaIEyw42DJXCTZlizr3m93HWt3Je2utCsLWeebfVjZu2fP7vn+c77/sstkMhkTgWA0zPQICEQsAhGLQMQiEIhYBCIWgYhFIBCxCEQsAhGLQCBiEYhYBCIWgUDEIhCxCEQsAoGIRSBiEYhYBAIRi0DEIhCxyocXP/Mf9wbouc97MHP2+tepofHffDo6NBnHfl+X49UHu9YuXEABIGKVDpBpl3vENRrmflhtJlwxlcDuzpWtrz7U5bRZKAxErOIQiqde+mzsT5du81XXyrGK4YtvOmVKxkyZNFj1+w3tv17TVu77hCcDd6LYcdotlCmrm1jgE1iFiHJkstpN5pzMhLyVRGXM9DTajm3uRn00vPi6fRFkyoG7Udm/QGhcbnNnw096mnF14kF1EAuxhJziw8lwWcrCFj42w3GLr4yINOilP8ygMjh9whsU9NzsnZrMfLLE/WbS4uPBrWdXL1KmNfOGR8ul4Ty3OWybuxr6Oh2q94KuDNqenptFvn9xQ0e5bZYAq+FyCpRCquB+gE9gFSKqyGwumeHIZAx0XPbm/4TKWLLwghHouRlKofgiTWJjzHkIjXLMb/AWG+h1rK9bp+DDdYVLCz3fWhaRhhFLyBOHL93hah9iCbowmscycCS7QBBeaG0wgnggKiWMZfCNlU+TYJWSAwxPO/7200mkTHDL9bfwP7f25E9ddm1lGrlQyIjY0inQC2Y/2raioKrDg7LrEwC5AqMcNkuwkTECx64G1v3DyymqRMbE1nEsYcyl3I+tHpwIxdO7XCNbzlz/aHRSuw+7XF9xrOKMLDBZbEU4AHrBYbYO193ybv6LFtFC4ACXqu38vdg5m2eu35iI5fXZpF+GwEb5bZYAvRkLQuq3n/pcvrBITjG6LFp4I8k4bLreDe9c2bJ/fbuqWAGljnuDvAPyI9e22nZ0N2xur8v6HIxfDMRPjUQQdQm90GFsMkEbqfrY15E/A7n80l4CbsRiDcWjT7m/PvvYciqFWvGUe4QL58wTZEvJUgrCC5FOxWH/1NAExDW0V0Fd5Qu/9PnYjFaThv/oQ209DmteWhw1tR2/PnnAExwKJ7+hoP3s1i4t/p3d2lnQGX/0wMWQiGEMMqjLP4UWqDrMAccULJeoxHtbsM09sXRRgWOVII+KUlTaKyNvGeWV401hbYd8kNv3/ON3FyJIuawSY+eKxi9/ukR47khsYJXTpvcuBHLAsqydnB6aoIyl/Wy74lCCEeCriTAekRdQ+kORFEdBEY4+3CYNrUqb7m219bUv0M8qsQOusehsLkQjcfun1E9D98VwlMNmuTNW2Vk12+IttkLp6vDluxy/pblKO6tmhrK6Gwxk1axNyUjEVLq2Mla1fIM0r5+nboyH0maTJcsJiPRnVzWV+6a02G+SNrqhSDr3LFkXLqPNsmqXLreHV20Zq9J47cpdWdaEWr93moL4l9NeW8OkVUwsbl45lBSPbuzorldW63OJd76aFP/sba0jYlUHPHenZelqh1TWVBCnhycGAjGpb/XUK6wOuHwR2RjHPRK8w5fvHPj8lslsL9a38XjajZtSw1IHq32qfjicNNzmPBfv4wlJPwtFsJnVtFjjxLXg8GRC4YD96xcrWyi0fMDtjyCP8rOlVhObJf3+B5xLG/I9aukfkOQefe9LVf/3r1us5KHU5onB8RNf3NZrs6Yy1kBQQg5ETuOJJ6+FlBux6iM+cOGWyiiM1SbuqIJY2sZVGE0TwExRk2blsDmviaXcC1MUllZx4Et6bAVOZyz8qi9Jf+KvDy7SzAGzbKS34GHaIcy2GWtznhNL/iy0E8tSaMRVc7TUT0dp3rfG+YsVDlNNooo11qbFde5bcfHog9Z7yRR9raLQ22L7w4YWYT2FsinZYCaq+ZPL1Tu2mxbbFczKbMINHK/TZk2XQk8gDm5pWa755ArHpg7JDNrBS+NFXWvfmmbxz3e+jnqCWYqL94sCkpxWNaYZYIzhNuc5sdAWD16eEMtPt29qx9JGDcSSH1MssWShemZV07dP38yu7sqkH/9w5Nrjy4telJwpw3xihSpSFQ+Q9rbaZZKrfzBUEU+cNvPbm9rEniB3glvFk6Ac3lVm8lvX0uQ51lgyNLPM9vskfajTI1NDk3H9N1LCAag4z6wSJUK2DunzuXM+leuqGy7+XjI5mqsSqO5J6O33SYezLdbd/xqtlDOvrG+BbM+OHrF1r10JyGYMawfVTSz0oSTjomareyyKcFbKn798vzW7rot/VQlEHw4niFjVB1kHDbF8/rz/5LXKiC1krL2rRf5Y2FCSKUVszQNiVYXGQhoo5MMTy+p7W0Qjy/zbV7s/GX3unH8uNdYsnr7fIVF+rN0TjBd0Jt9CP2NFVoUklj6N5d3eKZPP5cDT9zde3ab07sqRjQslC4v5lfiv/zew8u3Bk4Mq4wioUwcHbhvr8JGNraICzYktOKPqyTwDE4vFdJr4+FZs938Cw5Gk4c6hqwXVomV2GT788EPpxDD3xZEYn+0s25c4Hulo6HFkE5snMA1Kfeyfwg73W/rqcOxn3TL79jdHlA9Q8SeVcJqTH/x4iWy538GLgUNXRNPh6ZQpES3qEe1du2jf2jYlm6k4/+UVXTZLgNWQ8CN1vX518tDlCckroDoAMr2y3qk9HcKHvz+yaM+5QNYBC8uVxVQiFE8gWxRMGIyZewuoDE1i7+qmQ7Pjt5zYSu/5xAdu1cinHAybK/zVSsfPe+pfuDDefyOixw6KGkwhKqYi5+y2favu/S1tvzwf8MwupxE+n2S1mVLJme8piPkkvA6fM6sv6DnVQTX1dr+66czNaNYZq80TjD5/fuzIw50FR0RL+OwCY5E7I7NpsRU9455rs7K9QoTkyMaWcz9q1zLrmRdPLGv44rEOgVUldcpYXB2nS9/lYmY+psB9oOGbTXgjUsoqpEmcCweMeiBv/UAs/jix1T840V8bYsv44QZE94NH2/BMta+8E2oHzgIv9b/fJ5Dj5XVOSW9RseyiK4erX93WkUNKvQX9je+1SNKk1bbn375aGNlipqeny2QacufP3jA2ZeGFQL68rhm5qkw+XAwlIKWxjx3BExCumTVjw84DTtbwV1UJHLGi0WhZLzAcSb1wIXTmZn76/u47jcgWzSyFlohV6pAEdD1yhlhro1otbaBPJhOxdKP/xhTo5bQxUB4lC3wCESsPxhNpKny1gLle895kZapllT3h3hpuIBCIWAQiFoE0FoFAGYtAxCIQsQiksUhjEShjEYhYBCIWgUDEIpB4J1DGIhCIWAQiFoGIRSCQeCdQxiIQsQgEg0qh1+ulp0CgjEWoDvxfgAEAXMbTKucaHicAAAAASUVORK5CYII=" );
    // Reuses the promotion icon's params, so both icons share one object and one 100x44dp size.
    inquiryLayout.addView( inquiryImage, promotionChildParams2 );
    // Added after the icon so it draws above it, matching the promotion bar's child order.
    inquiryLayout.addView( loadInquiryProgress, loadInquiryParams );

    // インクワイアリWebViewを作成・追加
		inquiryWebView = new WebView( context );
		// Shares webParams, so it also carries weight 1 and splits the leftover height with the
		// promotion web view even while the inquiry bar is GONE; being added last, it sits at the
		// bottom of the stack.
		addView( inquiryWebView, webParams );

  }

}
