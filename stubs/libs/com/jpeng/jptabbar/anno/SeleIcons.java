// Stand-in for JPTabBar's @SeleIcons annotation (JPTabBar is not served): marks the activity's static
// array that JPTabBar reads its tab selected icons from.
package com.jpeng.jptabbar.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SeleIcons {
}
