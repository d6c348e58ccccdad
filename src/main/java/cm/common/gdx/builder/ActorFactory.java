/*
 * Builds libGDX scene2d actors through chained builders: a static entry adds an actor to a group
 * or a screen's root group, and the returned ActorBuilder collects position, size, scale,
 * alignment and flags. The actor is made from a style, a region or a class, or is given by the
 * caller. build() applies the collected settings, resets the builder and returns the actor. The
 * create() of lifecycle() must run before any entry, since the style service, the layout cache and
 * the builder holders are set there and nulled by dispose(). Builds that align an actor or size
 * its unsized parent record LayoutParams in a weak map keyed by actor, which applyToChildren,
 * notifySizeChanged and applyAll replay later. ActorArrayBuilder and ActorGroupBuilder make
 * several actors at once, from a count or one per linked value, and add and lay them out together.
 */
package cm.common.gdx.builder;

import cm.common.gdx.ColorHelper;
import cm.common.gdx.PlatformUtils;
import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.api.screen.BaseScreen;
import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.api.assets.AssetDescriptor;
import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.lifecycle.GdxLifecycle;
import cm.common.util.Callbacks;
import cm.common.util.array.ArrayUtils;
import cm.common.util.array.IndexConsumer;
import cm.common.util.array.IndexConsumer.IndexConsumers;
import cm.common.util.callback.Acceptor;
import cm.common.util.callback.LinkUtils;
import cm.common.util.callback.VarargLinker;
import cm.common.util.debug.ErrorLog;
import cm.common.util.debug.StringUtils;
import cm.common.util.geom.Point2;
import cm.common.util.reflect.ReflectUtils2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.CreateHelper.CAlign;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.CTextArea;
import com.badlogic.gdx.scenes.scene2d.ui.CTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.CTextField;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TiledImage;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TiledPatchDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;

import java.util.List;
import java.util.WeakHashMap;

public class ActorFactory {

  /**
   * Hooks the factory's static state into the app lifecycle. Every entry below reads service,
   * actorCache or a builder holder, so calling one before create() or after dispose() dereferences
   * null.
   */
  public static GdxLifecycle lifecycle() {
    return new GdxLifecycle() {
      @Override public final void create() {
        // A WeakHashMap holds its keys weakly, so recorded layouts do not keep an actor alive once
        // nothing else refers to it.
        actorCache = new WeakHashMap<Actor, LayoutParams>();
        // Fetched once here; the ActorBuilder methods read this field for label, text field,
        // button and image-button styles.
        service = GameApp.getService(StyleFactory.class);
        // Each holder makes its builder lazily through initialValue the first time get() finds no
        // value.
        builders = new ThreadLocalValue<ActorBuilder>() {
          @Override protected final ActorBuilder initialValue() {
            return new ActorBuilder();
          }
        };
        arrayBuilders = new ThreadLocalValue<ActorArrayBuilder>() {
          @Override
          protected ActorArrayBuilder initialValue() {
            return new ActorArrayBuilder();
          }
        };
        groupBuilders = new ThreadLocalValue<ActorGroupBuilder>() {
          @Override
          protected ActorGroupBuilder initialValue() {
            return new ActorGroupBuilder();
          }
        };
      }

      @Override public final void dispose() {
        // Cleared before it is dropped, so entries do not outlive the lifecycle even if another
        // reference to the map remains.
        actorCache.clear();
        actorCache = null;
        service = null;
        builders = null;
        arrayBuilders = null;
        groupBuilders = null;
      }
    };
  }

  @Deprecated
  public static void applyToChildren(Group group) {
    // A null group is ignored. Only direct children are visited, not grandchildren, and a child
    // with no recorded LayoutParams is left untouched by applyLayout.
    if (group != null) {
      Array children = group.getChildren();
      for (int i = 0, n = children.size; i < n; i++) {
        Actor o = (Actor) children.get(i);
        applyLayout(o);
      }
    }
  }

  private static void applyToScreen(BaseScreen screen) {
    if (screen != null) {
      // The root group is cast to Group so the deprecated child walk can be reused for a whole
      // screen.
      applyToChildren((Group) screen.getRootActorGroup());
    }
  }

  /**
   * Replays the recorded layout of each given actor in order; actors never aligned or filled at
   * build are skipped.
   */
  public static void applyAll(Actor... actors) {
    for (Actor a : actors) {
      applyLayout(a);
    }
  }

  /**
   * Looks up what build() or alignToOffset recorded for this actor. The alignment is applied
   * first, with the stored offsets against the stored reference actor, and then a filled actor's
   * parent is resized by the same sizeToMatch call that build uses. Without a parent the fill step
   * is skipped.
   */
  private static void applyLayout(Actor actor) {
    LayoutParams layoutParams = actorCache.get(actor);
    if (layoutParams != null) {
      if (layoutParams.align != null) {
        CreateHelper.alignTo(layoutParams.offsetX, layoutParams.offsetY, actor, layoutParams.actor, layoutParams.align);
      }
      if (layoutParams.fill && actor.getParent() != null) {
        CreateHelper.sizeToMatch(actor.getParent(), actor);
      }
    }
  }

  public static int parseColor(String color) {
    // The comma form is checked first, so a string holding commas takes this branch even if it
    // also starts with "0x" or "#". A missing or unreadable channel becomes 0, except alpha, which
    // defaults to 255: "255,128,0" packs r 255, g 128, b 0, a 255.
    if (color.contains(",")) {
      int r = StringUtils.toInt(StringUtils.token(color, 0), 0);
      int g = StringUtils.toInt(StringUtils.token(color, 1), 0);
      int b = StringUtils.toInt(StringUtils.token(color, 2), 0);
      int a = StringUtils.toInt(StringUtils.token(color, 3), 255);
      return ColorHelper.packArgb(r, g, b, a);
    } else if (color.startsWith("0x")) {
      // Parsed as a long and narrowed, so eight hex digits keep their top bit: "0xFF00FF00" gives
      // 4278255360, which becomes the int -16711936.
      return (int) Long.parseLong(color.substring(2), 16);
    } else if (color.startsWith("#")) {
      return (int) Long.parseLong(color.substring(1), 16);
    }
    // Anything else goes to StringUtils.toInt with 0 as its second argument. A null string fails
    // earlier, at contains.
    return StringUtils.toInt(color, 0);
  }

  /**
   * Maps each handled CAlign to the bit values libGDX's Align uses (center 1, top 2, bottom 4,
   * left 8, right 16); any other value falls through to 0.
   */
  private static int alignValue(CAlign align) {
    switch (align) {
      case TOP: return 2;
      case LEFT: return 8;
      case RIGHT: return 16;
      case BOTTOM: return 4;
      case CENTER: return 1;
    }
    return 0;
  }

  /* builders */

  @Deprecated
  public static <T extends Actor> ActorBuilder<T> builder(CGroup group, Class<T> type) {
    // The actor is made from its class by reflection through newActor, which refuses CLabel.
    return builders().add(group, type);
  }

  @Deprecated
  private static <T extends Actor> ActorBuilder<T> builder(BaseScreen screen, Class<T> type) {
    return builders().add(screen.getRootActorGroup(), type);
  }

  @Deprecated
  private static <T extends Actor> ActorBuilder<T> builder(BaseScreen screen, Class<T> type,
      RegionDescriptor image) {
    return builders().add(screen.getRootActorGroup(), type, image);
  }

  @Deprecated
  private static <T extends Actor> ActorBuilder<T> builder(CGroup group, Class<T> type,
      RegionDescriptor image) {
    return builders().add(group, type, image);
  }

  private static <T extends Actor> ActorBuilder<T> builder(BaseScreen screen, T actor,
      RegionDescriptor image) {
    return builders().add(screen.getRootActorGroup(), actor, image);
  }

  public static <T extends Actor> ActorBuilder<T> builder(CGroup group, T actor) {
    return builders().add(group, actor);
  }

  private static ActorBuilder<Actor> builderOfActor(CGroup group) {
    // A plain Actor with nothing to draw, added to the group so the chain can give it bounds or
    // listeners.
    return builders().add(group, new Actor());
  }

  private static ActorBuilder<Actor> builderOfActor(BaseScreen screen) {
    return builders().add(screen.getRootActorGroup(), new Actor());
  }

  private static <T extends Actor> ActorBuilder<T> builder(CGroup group, T actor,
      RegionDescriptor image) {
    return builders().add(group, actor, image);
  }

  private static <T extends Actor> ActorBuilder<T> builderWithText(BaseScreen screen, T actor,
      String text, RegionDescriptor image) {
    // The region is applied before the text. text() can run only once per chain, so a further
    // .text() on this builder would trip its assert.
    return builders().add(screen.getRootActorGroup(), actor, image).text(text);
  }

  public static <T extends Actor> ActorBuilder<T> builder(BaseScreen screen, T actor) {
    return builders().add(screen.getRootActorGroup(), actor);
  }

  private static <T extends Actor> ActorArrayBuilder<T> arrayBuilder(BaseScreen screen, Class<T> type,
      int size) {
    return arrayBuilders().builder(screen.getRootActorGroup(), type, size);
  }

  public static <V, T extends Actor & Acceptor<V>> ActorGroupBuilder<V, T> groupBuilder(BaseScreen screen,
      Class<T> type, V... values) {
    // Goes to the group-builder holder directly; the created actors are already added to the root
    // group when this returns.
    return groupBuilders.get().builder(screen.getRootActorGroup(), type, values);
  }

  private static <V, T extends Actor & Acceptor<V>> ActorGroupBuilder<V, T> groupBuilder(BaseScreen screen,
      Class<T> type, List<V> values) {
    return groupBuilders.get().builder(screen.getRootActorGroup(), type, values);
  }

  public static <V, T extends Actor & Acceptor<V>> ActorGroupBuilder<V, T> groupBuilder(CGroup group, Class<T> type, V... values) {
    return groupBuilders.get().builder(group, type, values);
  }

  public static <T extends Actor> ActorArrayBuilder<T> arrayBuilder(Group group,
      Class<T> type, int size) {
    return arrayBuilders().builder(group, type, size);
  }

  private static <T extends Actor> ActorBuilder<T> builderWithText(CGroup group, T actor,
      String text, RegionDescriptor image) {
    return builders().add(group, actor, image).text(text);
  }

  public static ActorBuilder<CImage> image(CGroup group,
      RegionDescriptor image) {
    return builders().image(group, image);
  }

  public static CImage image(RegionDescriptor image) {
    // Built at once with no group, so the image has no parent; copyDimension, fill and pack need a
    // parent and have no effect here.
    return (CImage) builders().image(null, image).build();
  }

  public static ActorBuilder<CImage> image(CGroup group) {
    // A null region is skipped by setImageRegion, leaving an empty CImage that a later image()
    // call or the caller can fill.
    return builders().image(group, null);
  }

  public static ActorBuilder<TiledImage> tiledImage(CGroup group, RegionDescriptor image,
      int width, int height) {
    // The last argument is the padding between tiles, always 0 from this entry.
    return builders().tiledImage(group, image, width, height, 0);
  }

  public static ActorBuilder<CImage> image(BaseScreen screen) {
    return builders().image(screen.getRootActorGroup(), null);
  }

  public static ActorBuilder<CImage> image(BaseScreen screen, RegionDescriptor image) {
    return builders().image(screen.getRootActorGroup(), image);
  }

  public static ActorBuilder<CLabel> label(CGroup group, AssetDescriptor font) {
    return builders().styled(group, font);
  }

  private static ActorBuilder<CTextField> textField(BaseScreen screen, AssetDescriptor font) {
    return builders().textField(screen.getRootActorGroup(), font);
  }

  public static ActorBuilder<CTextField> textField(CGroup group, AssetDescriptor font) {
    return builders().textField(group, font);
  }

  private static ActorBuilder<CTextArea> textArea(CGroup group, AssetDescriptor font) {
    return builders().textArea(group, font);
  }

  public static ActorBuilder<CLabel> label(CGroup group, AssetDescriptor font, String text) {
    return builders().styled(group, font).text(text);
  }

  public static ActorBuilder<CLabel> label(BaseScreen screen, AssetDescriptor font) {
    return builders().styled(screen.getRootActorGroup(), font);
  }

  public static ActorBuilder<CLabel> label(BaseScreen screen, AssetDescriptor font, String text) {
    return builders().styled(screen.getRootActorGroup(), font).text(text);
  }

  public static ActorBuilder<CLabel> label(CGroup group, LabelStyle style) {
    return builders().label(group, style);
  }

  public static ActorBuilder<CLabel> label(CGroup group, LabelStyle style, String text) {
    return builders().label(group, style).text(text);
  }

  public static ActorBuilder<CLabel> label(BaseScreen screen, LabelStyle style, String text) {
    return builders().label(screen.getRootActorGroup(), style).text(text);
  }

  public static ActorBuilder<Button> button(CGroup group, RegionDescriptor up,
      RegionDescriptor down) {
    // The second region is passed in the checked slot and the down slot is null, so this makes a
    // toggle-style button, not a press-down one.
    return builders().button(group, up, null, down);
  }

  private static ActorBuilder<Button> upDownButton(CGroup group, RegionDescriptor up,
      RegionDescriptor down) {
    // Uses the two-region style lookup, where the second region is the down state.
    return builders().button(group, up, down);
  }

  private static ActorBuilder<Button> button(CGroup group, RegionDescriptor up) {
    return builders().button(group, up, null);
  }

  private static ActorBuilder<CTextButton> textButton(CGroup group,
      RegionDescriptor up,
      RegionDescriptor down, RegionDescriptor checked, AssetDescriptor font,
      String text) {
    return builders().textButton(text, group, up, down, checked, font);
  }

  private static ActorBuilder<CTextButton> textButton(CGroup group,
      RegionDescriptor up,
      RegionDescriptor down, AssetDescriptor font,
      String text) {
    return builders().textButton(text, group, up, down, null, font);
  }

  private static ActorBuilder<CTextButton> textButton(CGroup group,
      RegionDescriptor up,
      RegionDescriptor down, AssetDescriptor font,
      short text) {
    // The short is a localisation key, translated through LocalizationManager before the button is
    // made.
    return builders().textButton(translate(text), group, up, down, null, font);
  }

  private static ActorBuilder<CTextButton> textButton(CGroup group,
      RegionDescriptor up,
      RegionDescriptor down, RegionDescriptor checked, AssetDescriptor font,
      short text) {
    return builders().textButton(translate(text), group, up, down, checked, font);
  }

  public static ActorBuilder<CTextButton> textButton(CGroup group,
      RegionDescriptor up,
      AssetDescriptor font) {
    // An empty string, not null, so the CTextButton is always given a text.
    return textButton(group, up, font, "");
  }

  public static ActorBuilder<CTextButton> textButton(BaseScreen screen,
      RegionDescriptor up,
      AssetDescriptor font) {
    return textButton(screen.getRootActorGroup(), up, font, "");
  }

  public static ActorBuilder<CTextButton> textButton(CGroup group,
      RegionDescriptor up,
      AssetDescriptor font, String text) {
    return builders().textButton(text, group, up, null, null, font);
  }

  private static ActorBuilder<CTextButton> textButton(CGroup group,
      RegionDescriptor up,
      AssetDescriptor font, short text) {
    return builders().textButton(translate(text), group, up, null, null, font);
  }

  private static String translate(short text) {
    // The localisation service is looked up on every call, not cached like service.
    return GameApp.getService(LocalizationManager.class).translate(text);
  }

  private static ActorBuilder<ImageButton> imageButton(CGroup group, RegionDescriptor up,
      RegionDescriptor down, RegionDescriptor checked) {
    return builders().imageButton(group, up, down, checked);
  }

  public static ActorBuilder<ImageButton> imageButton(CGroup group, RegionDescriptor up,
      RegionDescriptor down) {
    // As with button(), the second region fills the checked slot and down stays null.
    return builders().imageButton(group, up, null, down);
  }

  private static ActorBuilder<ImageTextButton> imageTextButton(CGroup group, RegionDescriptor up,
      RegionDescriptor down,
      RegionDescriptor checked, AssetDescriptor font, String text) {
    return builders().imageTextButton(text, group, up, down, checked, font);
  }

  private static ActorBuilder<ImageTextButton> imageTextButton(CGroup group, RegionDescriptor up,
      RegionDescriptor down,
      AssetDescriptor font, String text) {
    // Same slot order: the second region becomes the checked image.
    return builders().imageTextButton(text, group, up, null, down, font);
  }

  private static ActorBuilder<Button> button(BaseScreen screen, RegionDescriptor up,
      RegionDescriptor down, RegionDescriptor checked) {
    return builders().button(screen.getRootActorGroup(), up, down, checked);
  }

  private static ActorBuilder<Button> button(BaseScreen screen, RegionDescriptor up,
      RegionDescriptor down) {
    return builders().button(screen.getRootActorGroup(), up, down);
  }

  private static ActorBuilder<Button> button(BaseScreen screen, RegionDescriptor up) {
    return builders().button(screen.getRootActorGroup(), up, null);
  }

  private static ActorBuilder<CTextButton> textButton(BaseScreen screen, RegionDescriptor up,
      RegionDescriptor down, RegionDescriptor checked, AssetDescriptor font, String text) {
    return builders().textButton(text, screen.getRootActorGroup(), up, down, checked, font);
  }

  private static ActorBuilder<CTextButton> textButton(BaseScreen screen, RegionDescriptor up,
      RegionDescriptor down, AssetDescriptor font, String text) {
    return builders().textButton(text, screen.getRootActorGroup(), up, down, null, font);
  }

  public static ActorBuilder<CTextButton> textButton(BaseScreen screen, RegionDescriptor up,
      AssetDescriptor font, String text) {
    return builders().textButton(text, screen.getRootActorGroup(), up, null, null, font);
  }

  public static ActorBuilder<CTextButton> textButton(BaseScreen screen, RegionDescriptor up,
      AssetDescriptor font, short text) {
    return builders().textButton(translate(text), screen.getRootActorGroup(), up, null, null, font);
  }

  private static ActorBuilder<ImageButton> imageButton(BaseScreen screen, RegionDescriptor up,
      RegionDescriptor down,
      RegionDescriptor checked) {
    return builders().imageButton(screen.getRootActorGroup(), up, down, checked);
  }

  private static ActorBuilder<ImageButton> imageButton(BaseScreen screen, RegionDescriptor up,
      RegionDescriptor down) {
    return builders().imageButton(screen.getRootActorGroup(), up, null, down);
  }

  private static ActorBuilder<ImageTextButton> imageTextButton(BaseScreen screen, RegionDescriptor up,
      RegionDescriptor down,
      RegionDescriptor checked, AssetDescriptor font, String text) {
    return builders().imageTextButton(text, screen.getRootActorGroup(), up, down, checked, font);
  }

  private static ActorBuilder<ImageTextButton> imageTextButton(BaseScreen screen, RegionDescriptor up,
      RegionDescriptor down,
      AssetDescriptor font, String text) {
    return builders().imageTextButton(text, screen.getRootActorGroup(), up, null, down, font);
  }

  /* The entry names the game's files call. They differ only in name: each hands on to one of the
   * entries above, chosen by the argument types. A Group, not only a CGroup, may take the actors. */

  /** Re-applies the recorded layouts of the children; CImage and CLabel call it on a size change. */
  public static void notifySizeChanged(Group parent) {
    // Replays alignment and group sizing for each direct child, so actors built with align or fill
    // follow the parent's new size.
    applyToChildren(parent);
  }

  /* An actor given by the caller, or made from its class. */

  public static <T extends Actor> ActorBuilder<T> create(Group group, T actor) { return builders().add(group, actor); }
  public static <T extends Actor> ActorBuilder<T> add(Group group, T actor) { return builders().add(group, actor); }
  public static <T extends Actor> ActorBuilder<T> actor(Group group, T actor) { return builders().add(group, actor); }
  public static <T extends Actor> ActorBuilder<T> addActor(Group group, T actor) { return builders().add(group, actor); }
  public static <T extends Actor> ActorBuilder<T> bind(Group group, T actor) { return builders().add(group, actor); }
  public static <T extends Actor> ActorBuilder<T> of(Group group, T actor) { return builders().add(group, actor); }
  public static <T extends Actor> ActorBuilder<T> build(Group group, T actor) { return builders().add(group, actor); }
  public static <T extends Actor> ActorBuilder<T> attach(Group group, T actor) { return builders().add(group, actor); }
  /**
   * The only entry of this group that builds the actor from its class by reflection; the others
   * take an instance the caller made.
   */
  public static <T extends Actor> ActorBuilder<T> create(Group group, Class<T> type) { return builders().add(group, type); }

  public static <T extends Actor> ActorBuilder<T> create(BaseScreen screen, T actor) { return create(screen.getRootActorGroup(), actor); }
  public static <T extends Actor> ActorBuilder<T> add(BaseScreen screen, T actor) { return create(screen.getRootActorGroup(), actor); }
  public static <T extends Actor> ActorBuilder<T> actor(BaseScreen screen, T actor) { return create(screen.getRootActorGroup(), actor); }
  public static <T extends Actor> ActorBuilder<T> addActor(BaseScreen screen, T actor) { return create(screen.getRootActorGroup(), actor); }
  public static <T extends Actor> ActorBuilder<T> bind(BaseScreen screen, T actor) { return create(screen.getRootActorGroup(), actor); }
  public static <T extends Actor> ActorBuilder<T> of(BaseScreen screen, T actor) { return create(screen.getRootActorGroup(), actor); }
  public static <T extends Actor> ActorBuilder<T> attach(BaseScreen screen, T actor) { return create(screen.getRootActorGroup(), actor); }

  /* A CImage showing a region, or an empty one. */

  public static ActorBuilder<CImage> create(Group group, RegionDescriptor image) { return builders().image(group, image); }
  public static ActorBuilder<CImage> add(Group group, RegionDescriptor image) { return builders().image(group, image); }
  public static ActorBuilder<CImage> image(Group group, RegionDescriptor image) { return builders().image(group, image); }
  public static ActorBuilder<CImage> addImage(Group group, RegionDescriptor image) { return builders().image(group, image); }
  public static ActorBuilder<CImage> attach(Group group, RegionDescriptor image) { return builders().image(group, image); }
  public static ActorBuilder<CImage> bind(Group group, RegionDescriptor image) { return builders().image(group, image); }
  public static ActorBuilder<CImage> of(Group group, RegionDescriptor image) { return builders().image(group, image); }
  public static ActorBuilder<CImage> createImage(Group group, RegionDescriptor image) { return builders().image(group, image); }
  /**
   * Returns a finished CImage, not a builder; it has no parent, as with image(RegionDescriptor).
   */
  public static CImage createImage(RegionDescriptor image) { return image(image); }

  public static ActorBuilder<CImage> create(BaseScreen screen, RegionDescriptor image) { return create(screen.getRootActorGroup(), image); }
  public static ActorBuilder<CImage> add(BaseScreen screen, RegionDescriptor image) { return create(screen.getRootActorGroup(), image); }
  public static ActorBuilder<CImage> addImage(BaseScreen screen, RegionDescriptor image) { return create(screen.getRootActorGroup(), image); }
  public static ActorBuilder<CImage> attach(BaseScreen screen, RegionDescriptor image) { return create(screen.getRootActorGroup(), image); }
  public static ActorBuilder<CImage> of(BaseScreen screen, RegionDescriptor image) { return create(screen.getRootActorGroup(), image); }

  /**
   * A null region gives an empty CImage added to the group.
   */
  public static ActorBuilder<CImage> create(Group group) { return builders().image(group, null); }
  public static ActorBuilder<CImage> add(Group group) { return builders().image(group, null); }
  public static ActorBuilder<CImage> image(Group group) { return builders().image(group, null); }
  public static ActorBuilder<CImage> addImage(Group group) { return builders().image(group, null); }
  public static ActorBuilder<CImage> emptyImage(Group group) { return builders().image(group, null); }
  public static ActorBuilder<CImage> cImage(Group group) { return builders().image(group, null); }
  public static ActorBuilder<CImage> of(Group group) { return builders().image(group, null); }

  public static ActorBuilder<CImage> create(BaseScreen screen) { return create(screen.getRootActorGroup()); }
  public static ActorBuilder<CImage> emptyImage(BaseScreen screen) { return create(screen.getRootActorGroup()); }
  public static ActorBuilder<CImage> of(BaseScreen screen) { return create(screen.getRootActorGroup()); }

  /* A CLabel in a font or a label style, with or without its text. */

  public static ActorBuilder<CLabel> create(Group group, AssetDescriptor font) { return builders().styled(group, font); }
  public static ActorBuilder<CLabel> add(Group group, AssetDescriptor font) { return builders().styled(group, font); }
  public static ActorBuilder<CLabel> label(Group group, AssetDescriptor font) { return builders().styled(group, font); }
  public static ActorBuilder<CLabel> addLabel(Group group, AssetDescriptor font) { return builders().styled(group, font); }
  public static ActorBuilder<CLabel> bind(Group group, AssetDescriptor font) { return builders().styled(group, font); }
  public static ActorBuilder<CLabel> of(Group group, AssetDescriptor font) { return builders().styled(group, font); }
  public static ActorBuilder<CLabel> attach(Group group, AssetDescriptor font) { return builders().styled(group, font); }
  public static ActorBuilder<CLabel> createLabel(Group group, AssetDescriptor font) { return builders().styled(group, font); }
  /**
   * Takes a ready LabelStyle, skipping the font lookup through service.
   */
  public static ActorBuilder<CLabel> createLabel(Group group, LabelStyle style) { return builders().label(group, style); }

  public static ActorBuilder<CLabel> create(BaseScreen screen, AssetDescriptor font) { return create(screen.getRootActorGroup(), font); }
  public static ActorBuilder<CLabel> add(BaseScreen screen, AssetDescriptor font) { return create(screen.getRootActorGroup(), font); }
  public static ActorBuilder<CLabel> addLabel(BaseScreen screen, AssetDescriptor font) { return create(screen.getRootActorGroup(), font); }
  public static ActorBuilder<CLabel> bind(BaseScreen screen, AssetDescriptor font) { return create(screen.getRootActorGroup(), font); }
  public static ActorBuilder<CLabel> of(BaseScreen screen, AssetDescriptor font) { return create(screen.getRootActorGroup(), font); }
  public static ActorBuilder<CLabel> attach(BaseScreen screen, AssetDescriptor font) { return create(screen.getRootActorGroup(), font); }

  /**
   * text() is already spent in this chain, so chaining another text() trips its assert.
   */
  public static ActorBuilder<CLabel> create(Group group, AssetDescriptor font, String text) { return create(group, font).text(text); }
  public static ActorBuilder<CLabel> of(Group group, AssetDescriptor font, String text) { return create(group, font).text(text); }
  public static ActorBuilder<CLabel> addLabel(Group group, AssetDescriptor font, String text) { return create(group, font).text(text); }
  public static ActorBuilder<CLabel> addTextLabel(Group group, AssetDescriptor font, String text) { return create(group, font).text(text); }
  public static ActorBuilder<CLabel> addLabelWithText(Group group, AssetDescriptor font, String text) { return create(group, font).text(text); }
  public static ActorBuilder<CLabel> of(BaseScreen screen, AssetDescriptor font, String text) { return create(screen.getRootActorGroup(), font).text(text); }
  public static ActorBuilder<CLabel> addLabel(BaseScreen screen, AssetDescriptor font, String text) { return create(screen.getRootActorGroup(), font).text(text); }

  public static ActorBuilder<CLabel> create(Group group, LabelStyle style, String text) { return createLabel(group, style).text(text); }
  public static ActorBuilder<CLabel> add(Group group, LabelStyle style, String text) { return createLabel(group, style).text(text); }
  public static ActorBuilder<CLabel> addLabel(Group group, LabelStyle style, String text) { return createLabel(group, style).text(text); }
  public static ActorBuilder<CLabel> bind(Group group, LabelStyle style, String text) { return createLabel(group, style).text(text); }
  public static ActorBuilder<CLabel> addLabel(BaseScreen screen, LabelStyle style, String text) { return createLabel(screen.getRootActorGroup(), style).text(text); }
  public static ActorBuilder<CLabel> bind(BaseScreen screen, LabelStyle style, String text) { return createLabel(screen.getRootActorGroup(), style).text(text); }

  public static ActorBuilder<CTextField> createInput(Group group, AssetDescriptor font) { return builders().textField(group, font); }
  public static ActorBuilder<CTextField> textField(Group group, AssetDescriptor font) { return builders().textField(group, font); }

  /* Buttons: up and checked images; an image button with an icon; a text button; a tiled image. */

  public static ActorBuilder<Button> add(Group group, RegionDescriptor up, RegionDescriptor checked) { return builders().button(group, up, null, checked); }
  public static ActorBuilder<ImageButton> createImageButton(Group group, RegionDescriptor up, RegionDescriptor checked) { return builders().imageButton(group, up, null, checked); }
  /**
   * tilesX and tilesY are handed to TiledImage as its tiled width and height, with padding 0.
   */
  public static ActorBuilder<TiledImage> add(Group group, RegionDescriptor image, int tilesX, int tilesY) { return builders().tiledImage(group, image, tilesX, tilesY, 0); }

  /**
   * Empty text, like textButton(group, up, font).
   */
  public static ActorBuilder<CTextButton> create(Group group, RegionDescriptor up, AssetDescriptor font) { return builders().textButton("", group, up, null, null, font); }
  public static ActorBuilder<CTextButton> create(Group group, RegionDescriptor up, AssetDescriptor font, String text) { return builders().textButton(text, group, up, null, null, font); }
  public static ActorBuilder<CTextButton> add(Group group, RegionDescriptor up, AssetDescriptor font, String text) { return builders().textButton(text, group, up, null, null, font); }
  public static ActorBuilder<CTextButton> create(BaseScreen screen, RegionDescriptor up, AssetDescriptor font, String text) { return create(screen.getRootActorGroup(), up, font, text); }
  public static ActorBuilder<CTextButton> add(BaseScreen screen, RegionDescriptor up, AssetDescriptor font, String text) { return create(screen.getRootActorGroup(), up, font, text); }
  public static ActorBuilder<CTextButton> addTextButton(BaseScreen screen, RegionDescriptor up, AssetDescriptor font, String text) { return create(screen.getRootActorGroup(), up, font, text); }
  /**
   * The short key is translated before the text-button entry is reached.
   */
  public static ActorBuilder<CTextButton> create(BaseScreen screen, RegionDescriptor up, AssetDescriptor font, short text) { return create(screen.getRootActorGroup(), up, font, translate(text)); }
  public static ActorBuilder<CTextButton> of(BaseScreen screen, RegionDescriptor up, AssetDescriptor font, short text) { return create(screen.getRootActorGroup(), up, font, translate(text)); }
  public static ActorBuilder<CTextButton> addTextButton(BaseScreen screen, RegionDescriptor up, AssetDescriptor font, short text) { return create(screen.getRootActorGroup(), up, font, translate(text)); }

  /* Arrays: a number of actors of one class, or one actor of a class per linked value. */

  public static <T extends Actor> ActorArrayBuilder<T> create(Group group, Class<T> type, int size) { return arrayBuilder(group, type, size); }
  public static <T extends Actor> ActorArrayBuilder<T> actors(Group group, Class<T> type, int size) { return arrayBuilder(group, type, size); }
  public static <T extends Actor> ActorArrayBuilder<T> array(Group group, Class<T> type, int size) { return arrayBuilder(group, type, size); }

  /**
   * Raw Acceptor and Object values let callers pass mixed values; each value is linked to its own
   * new actor.
   */
  public static <T extends Actor & Acceptor> ActorGroupBuilder<Object, T> create(Group group, Class<T> type, Object... values) { return groupBuilders.get().builder(group, type, values); }
  public static <T extends Actor & Acceptor> ActorGroupBuilder<Object, T> add(Group group, Class<T> type, Object... values) { return groupBuilders.get().builder(group, type, values); }
  public static <T extends Actor & Acceptor> ActorGroupBuilder<Object, T> actors(Group group, Class<T> type, Object... values) { return groupBuilders.get().builder(group, type, values); }
  public static <T extends Actor & Acceptor> ActorGroupBuilder<Object, T> addArray(Group group, Class<T> type, Object... values) { return groupBuilders.get().builder(group, type, values); }
  public static <T extends Actor & Acceptor> ActorGroupBuilder<Object, T> addAll(Group group, Class<T> type, Object... values) { return groupBuilders.get().builder(group, type, values); }
  public static <T extends Actor & Acceptor> ActorGroupBuilder<Object, T> addActors(Group group, Class<T> type, Object... values) { return groupBuilders.get().builder(group, type, values); }
  public static <T extends Actor & Acceptor> ActorGroupBuilder<Object, T> createAll(Group group, Class<T> type, Object... values) { return groupBuilders.get().builder(group, type, values); }
  public static <T extends Actor & Acceptor> ActorGroupBuilder<Object, T> addArray(BaseScreen screen, Class<T> type, Object... values) { return groupBuilders.get().builder(screen.getRootActorGroup(), type, values); }
  public static <T extends Actor & Acceptor> ActorGroupBuilder<Object, T> addAll(BaseScreen screen, Class<T> type, Object... values) { return groupBuilders.get().builder(screen.getRootActorGroup(), type, values); }

  /**
   * Supplies styles for labels, text fields, buttons and image buttons; set and cleared by the
   * lifecycle.
   */
  private static StyleFactory service;

  /**
   * Actor to the layout it was built with; read by applyLayout and updated by build and
   * alignToOffset.
   */
  private static WeakHashMap<Actor, LayoutParams> actorCache;

  /**
   * Collects settings for one actor at a time. add() or a style entry sets the target, chained
   * calls store x, y, size, scale and flags or act on the actor at once, and build() applies the
   * stored ones and clears them. A zero x or width counts as not set, both for the twice-call
   * asserts and for build, which then keeps the actor's own size.
   */
  public static final class ActorBuilder<V extends Actor> {
    /**
     * The current target; replaced by each add() and kept after build so it can be returned.
     */
    private V actor;
    /**
     * Pending position, already scaled by the method that set it; with an alignment it serves as
     * the offset.
     */
    private float x;
    private float y;
    /**
     * Pending size; 0 in either one keeps the actor's own value for that side at build.
     */
    private float width;
    private float height;
    /**
     * Requests that an unsized parent take this actor's size; build keeps it true only when the
     * parent really has no size.
     */
    private boolean copyDimension;
    private Align align;
    private Actor alignBy;
    /**
     * Guards against a second text() in one chain; reset by build.
     */
    private boolean textSet;
    /**
     * When set, build centres the actor's origin after its size is final.
     */
    private boolean autoRegister;
    /**
     * When set, build grows the parent to contain the actor.
     */
    private boolean pack;
    /**
     * Set by fill, untouchable and touchable; build treats it like copyDimension.
     */
    private boolean sizeGroup;
    /**
     * Records the parent in LayoutParams without sizing it at build, so sizing happens only on a
     * later replay.
     */
    private boolean followOnly;

    /**
     * Multipliers for the actor's existing scale, applied at build; 1 leaves it unchanged.
     */
    private float scaleX = 1.0F;
    private float scaleY = 1.0F;
    private boolean valid = true;

    public ActorBuilder() {
    }

    /* Implements */

    public final ActorBuilder<V> color(String rgba) {
      // The string is parsed by parseColor and applied as a packed int through ColorHelper.
      assert !StringUtils.isEmpty(rgba) : "Color string must not be empty";
      return color(ActorFactory.parseColor(rgba));
    }

    /**
     * Builds a CTextArea from the text field style the service holds for this font and makes it
     * the target. A null group leaves it without a parent. The asserts only run with assertions
     * enabled.
     */
    public final ActorBuilder<V> textArea(Group group, AssetDescriptor font) {
      assert font != null : "CLabel style is not correct";
      TextFieldStyle style = service.getTextFieldStyle(font);
      assert style != null : "CLabel style is not correct";
      this.actor = (V) createTextArea(style);
      if (group != null) {
        group.addActor(this.actor);
      }
      return this;
    }

    private static CTextField createTextField(AssetDescriptor font) {
      assert font != null : "CLabel style is not correct";
      TextFieldStyle style = service.getTextFieldStyle(font);
      assert style != null : "CLabel style is not correct";
      // Despite its name this returns a CTextArea built from the font's text field style.
      return createTextArea(style);
    }

    private static CTextArea createTextArea(TextFieldStyle style) {
      assert style != null : "CLabel style is not correct";
      return new CTextArea("", style);
    }

    public final ActorBuilder<V> textField(Group group, AssetDescriptor font) {
      assert font != null : "CLabel style is not correct";
      TextFieldStyle style = service.getTextFieldStyle(font);
      assert style != null : "CLabel style is not correct";
      // Unlike textArea, this makes a CTextField with empty text.
      this.actor = (V) createTextField2(style);
      if (group != null) {
        group.addActor(this.actor);
      }
      return this;
    }

    /**
     * Only actors implementing StyleBindable take the font; with assertions off, any other actor
     * is left as it is.
     */
    public final ActorBuilder<V> style(AssetDescriptor font) {
      assert this.actor instanceof StyleBindable : actor.getClass() + " is not implements StyleSetter interface.";
      if (this.actor instanceof StyleBindable) {
        ((StyleBindable) this.actor).setStyle(font);
      }
      return this;
    }

    /**
     * Checks the target type only, with no effect on the actor.
     */
    private ActorBuilder<V> requireTrigger() {
      assert this.actor instanceof Trigger : actor.getClass() + " is not implements StyleSetter interface.";
      return this;
    }

    /* Group */

    public final ActorBuilder<V> transform() {
      // Turns on the group's transform so scale and rotation apply to its children; with
      // assertions off, a non-group is skipped.
      assert actor instanceof Group : "transform can be applied only to Group";
      if (actor instanceof Group) {
        ((Group) actor).setTransform(true);
      }
      return this;
    }

    /* Implements Ends */


    /* color */

    public final ActorBuilder<V> color(Color color) {
      this.actor.setColor(color);
      return this;
    }

    private ActorBuilder<V> gray(int gray) {
      // One value for all three channels with alpha 1, so 128 gives a mid grey.
      rgb(gray, gray, gray);
      return this;
    }

    public final ActorBuilder<V> color(int rgba) {
      // The packed int is applied by ColorHelper, the same path color(String) takes after parsing.
      ColorHelper.setActorColor(actor, rgba);
      return this;
    }

    public final ActorBuilder<V> rgba(int r, int g, int b, int a) {
      // Each channel is masked to its low 8 bits before scaling to 0..1: 300 becomes 44, about
      // 0.173, and -1 becomes 255, or 1.0.
      this.actor.setColor((r & 255) * (1.0F / 255.0F), (g & 255) * (1.0F / 255.0F),
          (b & 255) * (1.0F / 255.0F), (a & 255) * (1.0F / 255.0F));
      return this;
    }

    public final ActorBuilder<V> rgb(int r, int g, int b) {
      // Alpha is set to 1, replacing any earlier alpha() or opacity() in the chain.
      this.actor.setColor((r & 255) * (1.0F / 255.0F), (g & 255) * (1.0F / 255.0F),
          (b & 255) * (1.0F / 255.0F), 1.0F);
      return this;
    }

    private ActorBuilder<V> rgbaFloat(float r, float g, float b, float a) {
      this.actor.setColor(r, g, b, a);
      return this;
    }

    /* actor */

    public final ActorBuilder<V> add(Group group, Class<V> type) {
      // Reflection through newActor; the cast to V is unchecked.
      return add(group, (V) newActor(type));
    }

    public final ActorBuilder<V> styled(Group group, AssetDescriptor font) {
      assert font != null : "CLabel style is not correct";
      // The label style is fetched from the service by font, and the label starts with empty text.
      return add(group, (V) createLabel(service.getLabelStyle(font)));
    }

    public final ActorBuilder<V> label(Group group, LabelStyle style) {
      return add(group, (V) createLabel(style));
    }

    private static CLabel createLabel(AssetDescriptor font) {
      assert font != null : "CLabel style is not correct";
      return createLabel(service.getLabelStyle(font));
    }

    private static CTextField createTextField2(AssetDescriptor font) {
      assert font != null : "CLabel style is not correct";
      TextFieldStyle style = service.getTextFieldStyle(font);
      assert style != null : "CLabel style is not correct";
      return createTextField2(style);
    }

    private static CTextField createTextField2(TextFieldStyle style) {
      assert style != null : "CLabel style is not correct";
      return new CTextField("", style);
    }

    private static CLabel createLabel(LabelStyle style) {
      assert style != null : "CLabel style is not correct";
      return new CLabel("", style);
    }

    private ActorBuilder<V> image(Group group,
        RegionDescriptor image) {
      // A fresh CImage is added first and the region is set afterwards, through setImageRegion.
      return add(group, (V) new CImage(), image);
    }

    private ActorBuilder<V> tiledImage(Group group,
        RegionDescriptor image, int tiledWidth, int tiledHeight, int padding) {
      // The atlas region is looked up through GameApp's StyleFactory service, and TiledImage
      // repeats it by the given width and height.
      return add(group, (V) new TiledImage(GameApp.getService(StyleFactory.class).getAtlasRegion(image), tiledWidth,
          tiledHeight, padding));
    }

    private ActorBuilder<V> button(Group group, RegionDescriptor up,
        RegionDescriptor down, RegionDescriptor checked) {
      return add(group, (V) new Button(service.getButtonStyle(up, down, checked)));
    }

    private ActorBuilder<V> button(Group group, RegionDescriptor up,
        RegionDescriptor down) {
      return add(group, (V) new Button(service.getButtonStyle(up, down)));
    }

    private ActorBuilder<V> textButton(String text, Group group, RegionDescriptor up,
        RegionDescriptor down,
        RegionDescriptor checked, AssetDescriptor font) {
      // CTextButton takes the descriptors and font directly rather than a style from the service.
      return add(group, (V) new CTextButton(text, up, down, checked, font));
    }

    private ActorBuilder<V> imageTextButton(String text, Group group,
        RegionDescriptor up, RegionDescriptor down,
        RegionDescriptor checked, AssetDescriptor font) {
      // The service builds one style out of the three regions and the font.
      return add(group, (V) new ImageTextButton(text, service.getImageTextButtonStyle(up, down, checked, font)));
    }

    private ActorBuilder<V> imageButton(Group group, RegionDescriptor up, RegionDescriptor down,
        RegionDescriptor checked) {
      return add(group, (V) new ImageButton(service.getImageButtonStyle(up, down, checked)));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Actor newActor(Class type) {
      // A CLabel needs a style, so reflection must not make it; labels come from styled() or
      // label().
      assert type != CLabel.class : "Lable must be created via CLabel method.";
      return (Actor) ReflectUtils2.newInstance2(type);
    }

    public final ActorBuilder<V> add(Group group, V actor) {
      // The earlier target is replaced without being built. Pending position, size and flags
      // persist until build, so an unfinished chain carries its settings over to this actor.
      this.actor = actor;
      if (group != null) {
        group.addActor(actor);
      }
      return this;
    }

    public final ActorBuilder<V> add(Group group, V actor,
        RegionDescriptor image) {
      // The actor is added before its region is set; a null region leaves it unchanged.
      add(group, actor);
      setImageRegion(image);
      return this;
    }

    public final ActorBuilder<V> add(Group group, Class<V> type,
        RegionDescriptor image) {
      return add(group, (V) newActor(type), image);
    }

    // called by add(Group group, V actor,
    // RegionDescriptor image)
    private void setImageRegion(
        RegionDescriptor image) {
      // A null region is ignored. A CImage is checked first, then AssetImageBindable; any other
      // actor goes to ErrorLog.notAllowed.
      if (image != null) {
        String r = image.region();
        assert (r != null && r.length() > 0) : " image must not be empty string";
        if (this.actor instanceof CImage) {
          ((CImage) this.actor).setImage(image);
        } else if (this.actor instanceof AssetImageBindable) {
          ((AssetImageBindable) this.actor).setImage(image);
        } else {
          ErrorLog.notAllowed();
        }
      }
    }

    /* cLabel */

    public final ActorBuilder<V> contentAlign(CAlign cHorizontalAlign, CAlign cVerticalAlign) {
      assert actor instanceof CLabel : "contentAlign must be invoked for CLabel";
      ((CLabel) actor).contentAlign(cHorizontalAlign, cVerticalAlign);
      return this;
    }

    public final ActorBuilder<V> contentAlign(CAlign cAlign) {
      assert cAlign != null : "contentAlign cant be null";
      assert this.actor instanceof CLabel || this.actor instanceof CImage : "contentAlign must be invoked for CLabel or CImage";
      if (this.actor instanceof CLabel) {
        // A label gets wrapping turned on and the same align value for both of its alignment
        // arguments; any other actor is cast to CImage and aligned.
        CLabel image = (CLabel) actor;
        image.setWrap(true);
        image.setAlignment(cAlign.align, cAlign.align);
      } else {
        ((CImage) this.actor).setAlign(cAlign.align);
      }
      return this;
    }

    private ActorBuilder<V> wrap(boolean wrap) {
      assert actor instanceof CLabel : "wrap must be invoked for CLabel";
      // Non-label actors are skipped when assertions are off.
      if (actor instanceof CLabel) {
        ((CLabel) actor).setWrap(wrap);
      }
      return this;
    }

    private ActorBuilder<V> ellipsis(boolean ellipsis) {
      assert actor instanceof CLabel || actor instanceof CTextButton : "ellipsis must be invoked for CLabel or CTextButton";
      // Both label and text button support ellipsis; other actors are left unchanged.
      if (actor instanceof CLabel) {
        ((CLabel) actor).setEllipsis(ellipsis);
      } else if (actor instanceof CTextButton) {
        ((CTextButton) actor).setEllipsis(ellipsis);
      }
      return this;
    }

    /* image */

    public final ActorBuilder<V> copyDimension() {
      // The flag is only stored; build decides whether the parent is really sized.
      assert !this.copyDimension : "copyDimension is invoked twise";
      this.copyDimension = true;
      return this;
    }

    public final ActorBuilder<V> scaling(Scaling scaling) {
      assert scaling != null : "scaling cant be null";
      // The cast runs even with assertions off, so a non-CImage throws.
      assert actor instanceof CImage : "scaling must be invoked for CImage";
      ((CImage) this.actor).setScaling(scaling);
      return this;
    }

    /* actor */

    private ActorBuilder<V> scale(float scaleX, float scaleY) {
      // The assert catches a second call only if the first changed scaleX from 1: scale(1) twice
      // passes, and scale after flipX fails because scaleX is already -1.
      assert this.scaleX == 1.0F : "variable scaleX/scaleY is set twise scaleX= " + this.scaleX + " scaleY= " + this.scaleY;
      this.scaleX = scaleX;
      this.scaleY = scaleY;
      return this;
    }

    public final ActorBuilder<V> scale(float factor) {
      // Sets both axes to one factor, multiplied at build into the actor's current scale.
      assert scaleX == 1.0F : "variable scaleX/scaleY is set twise scaleX= " + this.scaleX + " scaleY= " + this.scaleY;
      this.scaleX = factor;
      this.scaleY = factor;
      return this;
    }

    public final ActorBuilder<V> flipX() {
      // Taking the absolute value first makes repeated calls idempotent: scale(2) then flipX gives
      // -2, and a second flipX keeps -2.
      this.scaleX = -Math.abs(this.scaleX);
      return this;
    }

    private ActorBuilder<V> flipY() {
      this.scaleY = -Math.abs(this.scaleY);
      return this;
    }

    public final ActorBuilder<V> position(float x, float y) {
      // Only x is checked, so a first position(0, y) lets a second call through. Values are
      // multiplied by maxRatio: with a maxRatio of 1.5, position(100, 40) stores 150 and 60.
      assert this.x == 0 : "variable x/y is set twise x= " + this.x + " y= " + this.y;
      this.x = ScreenHelper.maxRatio * x;
      this.y = ScreenHelper.maxRatio * y;
      return this;
    }

    /**
     * Stored as given, with no screen ratio, for coordinates already in stage units.
     */
    public final ActorBuilder<V> positionRaw(float x, float y) {
      assert this.x == 0 : "variable x/y is set twise x= " + this.x + " y= " + this.y;
      this.x = x;
      this.y = y;
      return this;
    }

    private ActorBuilder<V> position(Point2 point) {
      // Uses the separate width and height ratios, not maxRatio.
      return positionScaled((float) point.x, (float) point.y);
    }

    public final ActorBuilder<V> positionScaled(float x, float y) {
      assert this.x == 0 : "variable x/y is set twise x= " + this.x + " y= " + this.y;
      // x and y scale independently, so a layout stretches with the screen's aspect instead of
      // keeping proportions.
      this.x = ScreenHelper.widthRatio * x;
      this.y = ScreenHelper.heightRatio * y;
      return this;
    }

    public final ActorBuilder<V> dimension(float width, float height) {
      // Truncates before scaling: dimension(10.7, 5.9) becomes sizeInt(10, 5).
      return sizeInt((int) width, (int) height);
    }

    public final ActorBuilder<V> sizeInt(int width, int height) {
      assert this.width == 0 : "variable w/h is set twise w= " + this.width + " h= " + this.height;
      // A 0 height here keeps the actor's own height at build: sizeInt(250, 0) on a 180 by 60
      // button with maxRatio 1 gives 250 by 60.
      this.width = width * ScreenHelper.maxRatio;
      this.height = height * ScreenHelper.maxRatio;
      return this;
    }

    private ActorBuilder<V> sizeOf(Actor actor) {
      // The reference size is read now, not at build, and the added term is always 0. A reference
      // of size 0 leaves width 0, so build keeps the actor's own size.
      float width = actor.getWidth() + ScreenHelper.maxRatio * 0;
      float height = actor.getHeight() + ScreenHelper.maxRatio * 0;

      assert this.width == 0 : "variable w/h is set twise w= " + this.width + " h= " + this.height;
      this.width = width;
      this.height = height;
      return this;
    }

    private ActorBuilder<V> sizeOfCopy(Actor actor) {
      float width = actor.getWidth() + ScreenHelper.maxRatio * 0;
      float height = actor.getHeight() + ScreenHelper.maxRatio * 0;

      assert this.width == 0 : "variable w/h is set twise w= " + this.width + " h= " + this.height;
      this.width = width;
      this.height = height;
      return this;
    }

    /**
     * Stored as given, without any screen ratio.
     */
    public final ActorBuilder<V> size(float width, float height) {
      assert this.width == 0 : "variable w/h is set twise w= " + this.width + " h= " + this.height;
      this.width = width;
      this.height = height;
      return this;
    }

    private ActorBuilder<V> sizeRaw(int width, int height) {
      assert this.width == 0 : "variable w/h is set twise w= " + this.width + " h= " + this.height;
      this.width = width;
      this.height = height;
      return this;
    }

    public final ActorBuilder<V> sizeScaled(int width, int height) {
      // Each side uses its own ratio, as in positionScaled.
      assert this.width == 0 : "variable w/h is set twise w= " + this.width + " h= " + this.height;
      this.width = width * ScreenHelper.widthRatio;
      this.height = height * ScreenHelper.heightRatio;
      return this;
    }

    public final ActorBuilder<V> fullScreen() {
      // The landscape and portrait viewport constants serve as width and height, scaled by their
      // ratios.
      return sizeScaled(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, ScreenHelper.VIEWPORT_WIDTH_PORTRAIT);
    }

    public final ActorBuilder<V> fullScreenMinusMargin() {
      // 450 and 60 are taken off the viewport values before scaling.
      return sizeScaled(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE - 450, ScreenHelper.VIEWPORT_WIDTH_PORTRAIT - 60);
    }

    public final ActorBuilder<V> unbounded() {
      // Both values pass through maxRatio; at a ratio of 1 the actor spans -10000 to 10000 on each
      // axis. It trips the position assert if a position was already set.
      return position(-10000, -10000).sizeInt(20000, 20000);
    }

    public final ActorBuilder<V> align(Align align) {
      // Without an alignBy, build aligns against CreateHelper.group.
      assert this.align == null : "align is invoked twise " + this.align;
      this.align = align;
      return this;
    }

    private ActorBuilder<V> scaledSetShader(boolean enabled) {
      // Switches the shader mode of the tiled patch behind a CImage; any other drawable is left
      // alone.
      assert this.actor instanceof CImage : "invalid actor type";
      if (this.actor instanceof CImage) {
        Drawable drawable = ((CImage) this.actor).getDrawable();
        assert drawable instanceof TiledPatchDrawable : "invalid drawable type";
        if (drawable instanceof TiledPatchDrawable) {
          ((TiledPatchDrawable) drawable).patch.setShaderMode(enabled);
        }
      }
      return this;
    }

    private ActorBuilder<V> zIndexOf(Actor reference) {
      // Takes the reference's index now and applies it at once. setZIndex re-inserts the actor
      // there, so both must share a parent.
      return zIndex(reference.getZIndex());
    }

    private ActorBuilder<V> zIndexOffset(Actor reference, int offset) {
      return zIndex(reference.getZIndex() + offset);
    }

    private ActorBuilder<V> zIndex(int index) {
      this.actor.setZIndex(index);
      return this;
    }

    private ActorBuilder<V> visibleOf(Actor reference) {
      return visible(reference.isVisible());
    }

    public final ActorBuilder<V> hide() {
      return visible(false);
    }

    @SuppressWarnings("unused")
    private ActorBuilder<V> defaultPlatform() {
      // Visible only on desktop platforms, decided when the chain runs.
      visible(PlatformUtils.isDesktop());
      return this;
    }

    private ActorBuilder<V> visible(Callbacks.BooleanCheck check) {
      return visible(check.check());
    }

    public final ActorBuilder<V> visible(boolean visible) {
      // Applied at once. The assert requires the actor to still be visible, so visible(true) may
      // repeat but a second hide fails.
      assert this.actor.isVisible() : "hide is invoked twise ";
      this.actor.setVisible(visible);
      return this;
    }

    public final ActorBuilder<V> disable() {
      // Applied at once; touches then pass through this actor.
      assert this.actor.getTouchable() != Touchable.disabled : "disable is invoked twise ";
      this.actor.setTouchable(Touchable.disabled);
      return this;
    }

    public final ActorBuilder<V> align(Actor alignBy, Align align, int dx, int dy) {
      // The offsets go through position(), so they are scaled by maxRatio and later passed to
      // alignTo as x and y.
      return align(alignBy, align).position(dx, dy);
    }

    public final ActorBuilder<V> align(Align align, int dx, int dy) {
      // A null reference makes build align against CreateHelper.group.
      return align((Actor) null, align).position(dx, dy);
    }

    public final ActorBuilder<V> align(Actor alignBy, Align align) {
      assert this.align == null : "align is invoked twise " + this.align;
      // The parent is ruled out because its size is not known until its children are set.
      assert alignBy != this.actor.getParent() : "parent cannot be used as alignBy, parent dimensions not initialized until all its actors are set";
      this.align = align;
      this.alignBy = alignBy;
      return this;
    }

    /** Puts the Actor before mentioned Actor in GDX's Stack order */
    public final ActorBuilder<V> beforeThis(Actor actor) {
      assert actor != null : "beforeThis actor cannot be null";
      assert this.actor.getParent() != null : "this actor is not added into parent, make sure parent is not null.";
      // In libGDX's addActorBefore the first argument is the existing child, so the builder's
      // actor is moved in front of the given actor in the parent's child order.
      this.actor.getParent().addActorBefore(actor, this.actor);
      return this;
    }

    public final ActorBuilder<V> afterThis(Actor actor) {
      assert actor != null : "afterThis actor cannot be null";
      assert this.actor.getParent() != null : "this actor is not added into parent, make sure parent is not null.";
      // Mirrors beforeThis: the builder's actor is placed right after the given one and drawn over
      // it.
      this.actor.getParent().addActorAfter(actor, this.actor);
      return this;
    }

    private ActorBuilder<V> copyFrom(Actor source) {
      // Position and size are copied unscaled from the source, read at call time.
      assert this.x == 0 : "variable x/y is set twise x= " + this.x + " y= " + this.y;
      this.x = source.getX();
      this.y = source.getY();
      assert this.width == 0 : "variable w/h is set twise w= " + this.width + " h= " + this.height;
      this.width = source.getWidth();
      this.height = source.getHeight();
      return this;
    }

    public final V build() {
      // Zero width or height means not set: the actor keeps its current value for that side.
      actor.setBounds(
          x, y,
          width == 0 ? actor.getWidth() : width,
          height == 0 ? actor.getHeight() : height);

      // The pending scale multiplies the existing one, so flipX on an actor already scaled 2 gives
      // -2.
      actor.setScale(actor.getScaleX() * scaleX, actor.getScaleY() * scaleY);

      if (align != null) {
        if (alignBy == null) {
          // The default reference is a static group held by CreateHelper; x and y become offsets,
          // and alignTo replaces the position setBounds gave.
          alignBy = CreateHelper.group;
        }
        CreateHelper.alignTo(x, y, actor, alignBy, align);
      }
      // Only a group with no size yet takes the actor's size: a first background sizes its group,
      // the same flag on a button of a sized popup or a cell of a screen leaves the group alone.
      // A bare cell given no size (its white drawable is 2x2) only follows, as fill() without one.
      followOnly |= sizeGroup && width == 0 && height == 0 && actor instanceof CCell;
      // The request is kept only if the parent exists and is 0 by 0. Under a parent already sized,
      // copyDimension ends false and no fill entry is recorded, so later replays never resize that
      // parent.
      copyDimension = (copyDimension || sizeGroup) && actor.getParent() != null
          && actor.getParent().getWidth() == 0 && actor.getParent().getHeight() == 0;
      // With followOnly the parent is not sized now, but the LayoutParams still record fill, so a
      // later applyLayout sizes it from the actor.
      if (copyDimension && !followOnly) {
        CreateHelper.sizeToMatch(actor.getParent(), actor);
      }
      if (copyDimension || align != null) {
        // Any earlier entry for this actor is replaced. The stored offsets are the already scaled
        // x and y.
        actorCache.put(actor, new LayoutParams(alignBy, align, x, y, copyDimension));
      }
      if (pack && actor.getParent() != null) {
        // The group grows to take in this actor; it never shrinks.
        Group group = actor.getParent();
        // Example: a 100 by 50 group and an actor whose right edge is 120 and top 40 leave a 120
        // by 50 group.
        ActorHelper.setSize(group, Math.max(group.getWidth(), actor.getRight()), Math.max(group.getHeight(), actor.getTop()));
      }
      if (autoRegister) {
        // Runs after sizing, so the centre is taken from the final width and height.
        ActorHelper.centerOrigin(actor);
      }
      // /***** Cleanup ****/
      height = 0;
      width = 0;
      y = 0;
      x = 0;

      scaleY = 1.0F;
      scaleX = 1.0F;

      copyDimension = false;
      textSet = false;
      autoRegister = false;
      pack = false;
      sizeGroup = false;
      followOnly = false;
      align = null;
      alignBy = null;
      return this.actor;
    }

    public final ActorBuilder<V> translated(short text) {
      // The short key goes through LocalizationManager first and then into text(), so the same
      // once-per-chain rule applies.
      return text(GameApp.getService(LocalizationManager.class).translate(text));
    }

    private ActorBuilder<V> textOnTarget(String text) {
      // Text goes through TextConsumer.accept; any other actor is reported through ErrorLog.fail
      // and left unchanged.
      if (actor instanceof TextConsumer) {
        ((TextConsumer) actor).accept(text);
      } else {
        ErrorLog.fail("Cannot apply text method to actor " + actor.getClass()
            + "; implement TextSetter interface.");
      }
      return this;
    }

    private ActorBuilder<V> index(int index) {
      // The index goes to IndexConsumer.accept; the failure message is the same one text() uses.
      if (actor instanceof IndexConsumer) {
        ((IndexConsumer) actor).accept(index);
      } else {
        ErrorLog.fail("Cannot apply text method to actor " + actor.getClass()
            + "; implement TextSetter interface.");
      }
      return this;
    }

    public final ActorBuilder<V> text(String text) {
      // One text per chain; the flag resets at build. CLabel is tried before TextTarget.
      assert !this.textSet : "text is invoked twise";
      this.textSet = true;
      if (this.actor instanceof CLabel) {
        ((CLabel) this.actor).setText(text);
      } else if (this.actor instanceof TextTarget) {
        ((TextTarget) this.actor).setText(text);
      } else {
        ErrorLog.fail("Cannot apply text method to actor " + actor.getClass()
            + "; implement TextSetter interface.");
      }
      return this;
    }

    public final ActorBuilder<V> image(RegionDescriptor image) {
      // Only AssetImageBindable is accepted here, unlike setImageRegion, which also takes a CImage
      // directly. A null region is passed through.
      if (this.actor instanceof AssetImageBindable) {
        ((AssetImageBindable) this.actor).setImage(image);
      } else {
        ErrorLog.fail("Cannot apply setImage method to actor " + actor.getClass()
            + "; implement ImageSetter interface.");
      }
      return this;
    }

    public final ActorBuilder<V> touchBouncer() {
      // The listener is one shared instance, so the assert uses identity to catch a second
      // registration on the same actor.
      assert !actor.getCaptureListeners().contains(com.badlogic.gdx.scenes.scene2d.utils.ListenerHelper.CAPTURE_LISTENER, true) : "Dublicate touch bouncers found!!!";
      actor.addCaptureListener(com.badlogic.gdx.scenes.scene2d.utils.ListenerHelper.CAPTURE_LISTENER);
      return this;
    }


    public final ActorBuilder<V> listener(EventListener listener) {
      // Added as a capture listener, so it sees events on their way down to children before normal
      // listeners run.
      assert !actor.getCaptureListeners().contains(listener, true) : "Dublicate listeners found!!!";
      actor.addCaptureListener(listener);
      return this;
    }

    public final ActorBuilder<V> shiftX(int x) {
      // The shift is scaled by maxRatio and passed to ActorHelper.setOrigin at once, not stored for build().
      ActorHelper.setOrigin(actor, x * ScreenHelper.maxRatio, 0 * ScreenHelper.maxRatio);
      return this;
    }

    public final ActorBuilder<V> autoRegister() {
      // Only the flag is set; the origin is centred at build.
      this.autoRegister = true;
      return this;
    }

    public final ActorBuilder<V> rotate180() {
      // Applied at once, around whatever origin the actor has when it is drawn.
      this.actor.setRotation(180);
      return this;
    }

    public final ActorBuilder<V> alpha(float value) {
      // Writes the alpha directly into the actor's colour; a later color(), rgb() or rgba() in the
      // chain replaces it.
      this.actor.getColor().a = value;
      return this;
    }

    private ActorBuilder<V> name(String name) {
      this.actor.setName(name);
      return this;
    }

    private <T> ActorBuilder<V> linkVarargs(T... varArgs) {
      // The actor is kept so the assert can detect that link() started another chain on this
      // builder, which would have replaced its target.
      V actor = this.actor;
      assert this.actor instanceof VarargLinker : "Actor is not implements " + VarargLinker.class + " interface";
      ((VarargLinker) this.actor).link(varArgs);
      assert this.actor == actor : "someone recaptured the builder";
      return this;
    }

    /* From Acceptor */

    private <T, E extends Enum<E>> ActorBuilder<V> linkAcceptor(T object) {
      V actor = this.actor;
      // Same check as linkVarargs, for the single-object Acceptor link.
      assert this.actor instanceof Acceptor : "Actor " + actor.getClass() + " is not implements " + Acceptor.class + " interface";
      ((Acceptor) this.actor).link(object);
      assert this.actor == actor : "someone recaptured the builder";
      return this;
    }

    /* The names the game's files chain onto the builder. Each does what the method it hands on to
     * does; the flags without arguments were read from their call sites:
     *  - copyDimension(): a group with no size yet takes this actor's size, again whenever the
     *    layout is re-applied. Used nearly always on
     *    the first child, a background cell or image that sets the group's size. fill and
     *    touchable stand both on such backgrounds and on buttons right after their width was set
     *    in a sized popup (sizeInt(250, 0)): they are copyDimension with autoRegister, which fits both;
     *    fill on a cell with no size in the chain sizes the group only when the cell is resized
     *    later (ResourceValueRow2); TuningSlider's group, sized by its parent, sizes the cell.
     *    untouchable() also stands alone on first backgrounds (the hidden cell a menu
     *    panel centres its row on): it is copyDimension with disable.
     *  - pack(): at build the group grows to take in this actor. On a first background of a
     *    fixed size it sizes the group like copyDimension; on buttons of a screen, rows of a
     *    header bar, images and labels of a sized group (and after fill: .fill().pack()) it
     *    leaves the group as it is.
     *  - fillY: the actor takes the size its group has now; EditableTextField2's children, which
     *    the group sizes itself once it is sized, so building them must not resize the group.
     *  - disable(): the actor takes no touches. Called as untouchable, also on
     *    decorations, labels, backgrounds and tint cells behind a row of slots.
     *  - autoRegister(): after build, once the size is set, ActorHelper.centerOrigin puts the actor's origin at its
     *    centre, so that a press or a turn scales and rotates it in place. Used mostly on buttons
     *    right after their width was set (sizeInt(250, 0)), and paired with fill
     *    (.autoRegister().fill()) on backgrounds, buttons and clickable rows, which stay
     *    touchable.
     *  - touchBouncer(): the shared press-feedback capture listener, on image buttons.
     *  - unbounded(): on full-screen dimming cells. */

    public final ActorBuilder<V> copySize(Actor reference) { return sizeOf(reference); }

    public final ActorBuilder<V> origin(float x, float y) {
      // Applied at once; autoRegister, if also set, recentres the origin at build and overrides
      // this.
      this.actor.setOrigin(x, y);
      return this;
    }

    /* The actor is drawn just behind the given one. */

    public final ActorBuilder<V> placeBehind(Actor reference) { return zIndexOf(reference); }

    public final ActorBuilder<V> wrap() { return wrap(true); }

    /** The alpha as a byte, 0 to 255. */
    public final ActorBuilder<V> opacity(int alpha) { return alpha(alpha / 255f); }

    /**
     * Sets the actor's scene2d name so it can later be found by name.
     */
    public final ActorBuilder<V> tag(String name) { return name(name); }

    public final ActorBuilder<V> fill() {
      // followOnly is decided from the size set so far: .sizeInt(250, 0).fill() sizes an unsized
      // group at build, while .fill().sizeInt(250, 0) only records the fill for later replays.
      this.followOnly = width == 0 && height == 0;
      return sizeUnsizedGroup().autoRegister();
    }
    /**
     * Reads the parent's size now; the actor must already have a parent. An unsized parent gives
     * 0, so build keeps the actor's own size.
     */
    public final ActorBuilder<V> fillY() { return sizeOf(actor.getParent()); }

    /**
     * Combines the unsized-group request with disable(), which applies at once.
     */
    public final ActorBuilder<V> untouchable() { return sizeUnsizedGroup().disable(); }

    /** copyDimension that may stand beside another in one chain (.untouchable().fill()). */
    private ActorBuilder<V> sizeUnsizedGroup() {
      // Has no twice-call assert, unlike copyDimension, so fill, untouchable and touchable may be
      // combined.
      this.sizeGroup = true;
      return this;
    }

    public final ActorBuilder<V> pack() {
      // The group grows at build; it is never shrunk.
      this.pack = true;
      return this;
    }
    /**
     * Same as fill but leaves followOnly alone, so an unsized parent is sized at build.
     */
    public final ActorBuilder<V> touchable() { return sizeUnsizedGroup().autoRegister(); }

    /* Terminators under the callers' names: build(), build(T) with Acceptor.link, build(T...). */

    public final V done() { return build(); }
    public final V get() { return build(); }
    public final V INIT() { return build(); }
    public final V put() { return build(); }
    /** Item menus (VarargLinker) are given an array's items; other actors the value itself. */
    public final <T> V link(T object) {
      // An Object[] given to a VarargLinker is spread as its items; any other value, arrays for
      // other actors included, goes to Acceptor.link whole. A primitive array is not an Object[].
      return actor instanceof VarargLinker && object instanceof Object[] ? build((Object[]) object) : build(object);
    }
    /**
     * Each of these builds and then passes the value to Acceptor.link.
     */
    public final <T> V bindType(T object) { return build(object); }
    public final <T> V buttonType(T object) { return build(object); }
    public final <T> V type(T object) { return build(object); }
    public final <T> V cellType(T object) { return build(object); }
    public final <T> V dataType(T object) { return build(object); }
    public final <T> V model(T object) { return build(object); }
    public final <T> V setModel(T object) { return build(object); }
    public final <T> V data(T object) { return build(object); }
    public final <T> V withModel(T object) { return build(object); }
    public final <T> V resource(T object) { return build(object); }
    public final <T> V withType(T object) { return build(object); }
    public final <T> V buildWithType(T object) { return build(object); }
    public final <T> V buildWithResource(T object) { return build(object); }
    /**
     * These spread the values through VarargLinker.link after building.
     */
    public final <T> V items(T... varargs) { return build(varargs); }
    public final <T> V buildWithItems(T... varargs) { return build(varargs); }

    /* Terminator */

    public final <T> V build(T... varargs) {
      // Building first means link sees final bounds, and the builder is already reset if link
      // itself starts another chain.
      V _actor = build();
      assert _actor instanceof VarargLinker : "Actor " + _actor.getClass() + " is not implements " + VarargLinker.class + " interface";
      ((VarargLinker) _actor).link(varargs);
      return _actor;
    }

    private <T, E extends Enum<E>> V build(Class<T> type, List<T> list) {
      V _actor = build();
      assert _actor instanceof VarargLinker : "Actor " + _actor.getClass() + " is not implements " + VarargLinker.class + " interface";
      ((VarargLinker<T>) _actor).link(ArrayUtils.toArray(type, list));
      return _actor;
    }

    public final <T, E extends Enum<E>> V build(T object) {
      // With assertions off, an actor that is not an Acceptor throws ClassCastException at the
      // cast.
      V _actor = build();
      assert _actor instanceof Acceptor : "Actor " + _actor.getClass() + " is not implements " + Acceptor.class + " interface";
      ((Acceptor<T>) _actor).link(object);
      return _actor;
    }

  }

  /**
   * Holds the actors of the latest builder() call, one per value, and lays them out together; each
   * builder() call replaces the previous array.
   */
  public static final class ActorGroupBuilder<V, T extends Actor & Acceptor> {
    private T[] actors;
    private float x;
    private float y;
    private float width;
    private float height;
    private Align align;
    private Actor alignBy;

    public final ActorGroupBuilder<V, T> builder(Group group, Class<T> type, V... varargs) {
      // Replaces any earlier array held by this builder before passing it to ActorHelper.addActors with the group.
      this.actors = (T[]) LinkUtils.createLinkedVarargArray(type, varargs);
      ActorHelper.addActors(group, this.actors);
      return this;
    }

    public final ActorGroupBuilder<V, T> builder(Group group, Class<T> type, List<V> varargs) {
      // List form: LinkUtils links each element to a new actor of the class before they are added.
      this.actors = (T[]) LinkUtils.createLinkedArray(type, varargs);
      ActorHelper.addActors(group, this.actors);
      return this;
    }

    public final T[] actors() {
      // The array from the latest builder() call, not a copy.
      return actors;
    }

    public final ActorGroupBuilder<V, T> layoutRowCentered(float x, float y, float width, float height) {
      // Hands the actors to CreateHelper.layoutColumnCentered; layoutVertical reaches it.
      CreateHelper.layoutColumnCentered(x, y, width, height, this.actors);
      return this;
    }


    public final ActorGroupBuilder<V, T> layoutColumnCentered(float x, float y, float width, float height) {
      // Hands the actors to CreateHelper.layoutRowCentered; layoutHorizontal and grid reach it.
      CreateHelper.layoutRowCentered(x, y, width, height, this.actors);
      return this;
    }

    public final ActorGroupBuilder<V, T> layoutColumnRight() {
      // Only sizes each actor to 600 by 40 through the scaled sizing; positions are not changed.
      ActorHelper.setSizeScaled(this.actors, 600, 40);
      return this;
    }

    private ActorGroupBuilder<V, T> layoutColumnCenteredInt(float x, float y, float width, float height) {
      // Values are truncated to int before CreateHelper.layoutColumnRight: 10.8 becomes 10.
      CreateHelper.layoutColumnRight((int) x, (int) y, (int) width, (int) height, this.actors);
      return this;
    }

    public final ActorGroupBuilder<V, T> atRightOf(Actor actor) {
      // Starts at the reference's horizontal centre and bottom, 20 wide and as tall as it: an
      // actor at x 100, width 200, y 50, height 40 gives (200, 50, 20, 40).
      return layoutRowCentered(
          actor.getX() + actor.getWidth() / 2f, actor.getY(),
          20, actor.getHeight());
    }

    public final ActorGroupBuilder<V, T> layoutRowRight() {
      // Shifts every actor 60 units right through the scaled move; center() reaches it.
      ActorHelper.moveByScaled(60, 0, actors);
      return this;
    }

    /* The names the game's files call. */

    public final ActorGroupBuilder<V, T> layoutVertical(float x, float y, float width, float height) { return layoutRowCentered(x, y, width, height); }
    public final ActorGroupBuilder<V, T> layoutHorizontal(float x, float y, float width, float height) { return layoutColumnCentered(x, y, width, height); }
    public final ActorGroupBuilder<V, T> grid(float x, float y, float width, float height) { return layoutColumnCentered(x, y, width, height); }
    public final ActorGroupBuilder<V, T> column() { return layoutColumnRight(); }
    public final ActorGroupBuilder<V, T> within(Actor actor) { return atRightOf(actor); }
    public final ActorGroupBuilder<V, T> center() { return layoutRowRight(); }

    private ActorGroupBuilder<V, T> indexAccept(int index) {
      // IndexConsumers.acceptFrom hands indices to the actors starting from the given one; the
      // array must hold IndexConsumer actors.
      IndexConsumers.acceptFrom(index, (IndexConsumer[]) actors);
      return this;
    }

    private ActorGroupBuilder<V, T> listenerAll(EventListener listener) {
      // The same listener instance goes to every actor's capture listeners.
      for (Actor actor : actors) {
        assert !actor.getCaptureListeners().contains(listener, true) : "Dublicate listeners found!!!";
        actor.addCaptureListener(listener);
      }
      return this;
    }
  }

  /**
   * Makes a fixed number of actors of one class and adds them all to one group.
   */
  public static final class ActorArrayBuilder<V extends Actor> {

    private V[] actors;
    private float x;
    private float y;
    private float width;
    private float height;

    private Align align;
    private Actor alignBy;

    public final ActorArrayBuilder<V> builder(Group group, Class<V> type, int size) {
      // LinkUtils creates the actors; ActorHelper adds them to the group in array order.
      this.actors = (V[]) LinkUtils.createArray(type, size);
      ActorHelper.addActors(group, this.actors);
      return this;
    }

    public final V[] actors() {
      return actors;
    }

    private ActorArrayBuilder<V> sizeEach(int width, int height) {
      // Every actor gets the same size, scaled by the screen ratios.
      ActorHelper.setSizeScaled(actors, width, height);
      return this;
    }

  }

  /**
   * Holders whose initialValue creates the builder; they are set by create() and nulled by
   * dispose().
   */
  private static ThreadLocalValue<ActorBuilder> builders;

  private static ThreadLocalValue<ActorArrayBuilder> arrayBuilders;

  private static ThreadLocalValue<ActorGroupBuilder> groupBuilders;

  private static ActorBuilder builders() {
    // Raw type, so the generic type of each chain is unchecked.
    return builders.get();
  }

  private static ActorArrayBuilder arrayBuilders() {
    return arrayBuilders.get();
  }

  private static void alignToOffset(Actor actor, Actor alignTo, Align align,
      float dx, float dy) {
    // Offsets are scaled by the width and height ratios separately, unlike build, whose offsets go
    // through maxRatio.
    dx = ActorHelper.scaleByWidthRatio(dx);
    dy = ActorHelper.scaleByHeightRatio(dy);

    LayoutParams layoutParams = actorCache.get(actor);

    // Keeps the fill flag of any existing entry, or false if there is none, while replacing its
    // alignment and offsets. The stored offsets are the values after ActorHelper.scaleByWidthRatio and ActorHelper.scaleByHeightRatio.
    actorCache.put(actor, new LayoutParams(alignTo, align, dx, dy, layoutParams == null ? false : layoutParams.fill));

    // The alignment is applied at once as well as recorded, so the actor is placed now and again
    // on each replay.
    CreateHelper.alignTo(dx, dy, actor, alignTo, align);
  }
}
