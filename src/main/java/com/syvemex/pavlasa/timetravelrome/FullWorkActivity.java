package com.syvemex.pavlasa.timetravelrome;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a work's paragraphs (joined by the reader's issue).
 */
public class FullWorkActivity extends AppCompatActivity {
}
