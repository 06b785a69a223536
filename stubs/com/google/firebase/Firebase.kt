// Stands in for the Firebase SDK entry point (com.google.firebase.Firebase), which no registry
// here serves; only the Dynamic Links accessor (dynamiclinks/) hangs off it.
package com.google.firebase

object Firebase
