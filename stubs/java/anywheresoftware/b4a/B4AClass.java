// Stand-in for the B4A runtime's B4AClass (no registry serves it): the base of B4A class modules.
package anywheresoftware.b4a;

public interface B4AClass {
    class ImplB4AClass implements B4AClass {
        protected BA ba;

        public BA getBA() {
            return ba;
        }
    }
}
