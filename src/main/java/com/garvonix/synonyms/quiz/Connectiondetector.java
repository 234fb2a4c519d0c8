package com.garvonix.synonyms.quiz;

/**
 * Connection check for the screens that go online. Ranking only creates it.
 */
public class Connectiondetector {
}
