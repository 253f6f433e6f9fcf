// Stand-in for io.realm.annotations.PrimaryKey of the Realm Java library (realm-android);
// marks the field the in-memory stand-in Realm uses as the object's key.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
