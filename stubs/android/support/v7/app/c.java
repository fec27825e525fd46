package android.support.v7.app;

/** Stand-in: the support library's AppCompatActivity under its recovered name. */
public class c extends AppCompatActivity {}
