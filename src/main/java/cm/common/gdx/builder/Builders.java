package cm.common.gdx.builder;

/**
 * The game's files also reach the builder entries of {@link ActorFactory} under this name.
 */
public final class Builders extends ActorFactory {
}
