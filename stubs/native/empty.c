/*
 * Stand-in for the app's native libraries (fmodex, fmodevent, game, AudioCC, ccmixer, ccvideo):
 * each is built from this empty file so that System.loadLibrary finds it; the Java stand-ins do
 * their work.
 */
