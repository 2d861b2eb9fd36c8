package app.di3;

/**
 * Marker base with no members. The two listed interfaces are the whole contract.
 */
public abstract class FragmentComponentBase implements j10.b_2.d_2, m10.a_2
{
}
