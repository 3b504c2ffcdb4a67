package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 *  Java utility. Type annotation kept in the binary but not at runtime.
 * </p>
 *
 * @see BinaryClass
 * @see SourceProperty
 * @see kotlin.annotation.AnnotationTarget
 */
@Retention(RetentionPolicy.CLASS)
@Target({})
@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.BINARY)
@kotlin.annotation.Target(allowedTargets = kotlin.annotation.AnnotationTarget.TYPE)
public @interface BinaryType {

}
