/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.weltatia.kyadvanced;

class PluginUtil
{
}
