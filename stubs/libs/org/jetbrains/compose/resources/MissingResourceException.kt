/*
 * Stand-in for Compose Multiplatform resources' MissingResourceException (org.jetbrains.compose.components:
 * components-resources, not served for Android): thrown when a resource file is not bundled.
 */
package org.jetbrains.compose.resources

class MissingResourceException(path: String) : Exception("Missing resource with path: $path")
