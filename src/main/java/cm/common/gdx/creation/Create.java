package cm.common.gdx.creation;

import cm.common.gdx.builder.ActorFactory;

/**
 * The game's files also reach the builder entries of {@link ActorFactory} under this name.
 */
public final class Create extends ActorFactory {
}
