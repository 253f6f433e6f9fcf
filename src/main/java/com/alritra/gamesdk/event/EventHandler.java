package com.alritra.gamesdk.event;

import rx.functions.Action1;

/**
 * A handler for one EventBus topic. It is an rx Action1, so the same handler class also serves as
 * an onNext or onError action of an Observable.
 */
public abstract class EventHandler<T> implements Action1<T> {
}
