/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.lanvolio.launcher.adapter;

class EmptyStubP {}
