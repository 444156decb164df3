# Unpacks the AARs onto the class path; Debian's aapt makes R for the app, its libraries and the AARs.
set -e
cd target
for a; do
d=${a##*/}
unzip -qo $a -d $d
unzip -qo $d/classes.jar -d classes
done
sed -i 's/<id /<item type="id" /' *.aar/res/values*/*.xml
aapt p -fm --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res `printf " -S %s" *.aar/res` -I /usr/share/android-framework-res/framework-res.apk -J classes -F r.apk --extra-packages com.galtalio.module_user:com.weltaVo.libbasecoreui`sed -n 's/.*package="\([^"]*\)".*/:\1/p' *.aar/AndroidManifest.xml|tr -d '\n'`
javac -nowarn -d classes `find classes -name *.java`
