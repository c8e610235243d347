// Stand-in for MPAndroidChart's Description (library not served by Maven Central); the stand-in chart draws no description.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
