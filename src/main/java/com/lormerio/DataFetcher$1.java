/*
 * Empty package-private class that declares no fields or methods.
 */
package com.lormerio;

class DataFetcher$1 {
}
