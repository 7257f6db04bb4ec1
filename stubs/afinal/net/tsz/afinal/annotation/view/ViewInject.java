/*
 * Stand-in for afinal's ViewInject annotation (the afinal library is not served by any registry).
 * FinalActivity reads it: id is the view to look up, click names a public method(View) of the
 * activity to call when the view is clicked.
 */
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	int id();

	String click() default "";
}
